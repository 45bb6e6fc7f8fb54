// Stand-in for the speech SDK's event listener: named events with JSON parameters and optional audio bytes.
package event;

/**
 * Receives engine events: the event name, its parameters as JSON text, and optional data bytes.
 */
public interface EventListener2 {

    void onEvent(String event, String params, byte[] data, int offset, int length);
}
