/*
 * A message channel: listeners register for events, and send passes a type, an id and a byte-array
 * slice given by offset and length.
 */
package uf0;

import org.json.JSONObject;

public interface Channel {
    JSONObject emptyJson = new JSONObject();

    void addListener(EventCallback listener);

    void removeListener(EventCallback listener);

    void send(String type, String id, byte[] extraData, int offset, int length);

    interface ChannelListener {
        void onChannelBound(Channel channel);

        void onMessage(String type, String id, byte[] extraData, int offset, int length);
    }
}
