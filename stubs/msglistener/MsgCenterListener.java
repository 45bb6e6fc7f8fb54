// Stand-in for the message center's app listener: counts the messages the center hands it.
package msglistener;

public class MsgCenterListener {
    private int received;

    public synchronized void onMessage(Object message) {
        received++;
    }
}
