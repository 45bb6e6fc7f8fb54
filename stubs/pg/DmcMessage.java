// Stand-in for the push SDK's DMC message: a message type and its parsed body.
package pg;

/**
 * A pushed message of one type with its body parsed to the listener's data type.
 */
public class DmcMessage<T> {

    private final int msgType;
    private final T data;

    public DmcMessage(int msgType, T data) {
        this.msgType = msgType;
        this.data = data;
    }

    public int getMsgType() {
        return msgType;
    }

    /** The parsed body, null when the message had none. */
    public T getData() {
        return data;
    }
}
