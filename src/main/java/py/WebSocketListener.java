/*
 * Callbacks for socket opening, online or offline changes and incoming text messages.
 */
package py;

public interface WebSocketListener {
    void onOpen();

    void onConnectionChanged(boolean isOnline);

    void onMessage(String message);
}
