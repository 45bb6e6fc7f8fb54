// Stand-in for the Wi message channel's listener: keeps the last message it was given.
package messagelistener;

public class WiPushListener {
    private volatile String lastMessage;

    public void onMessage(String message) {
        lastMessage = message;
    }
}
