// Stand-in for the speech SDK's recognizer contract: named commands in, events out to one listener.
package engine;

import event.EventListener2;

public interface Recognizer {
    void send(String command, String params, byte[] data, int offset, int length);

    void setListener(EventListener2 listener);

    void removeListener(EventListener2 listener);
}
