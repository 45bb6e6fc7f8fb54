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

    /** The message of a unified push, its body read in the listener's data type (text as is, else JSON). */
    @SuppressWarnings("unchecked")
    public DmcMessage(com.didi.sdk.foundation.protobuf.UnifyReq unifyReq, og.DmcReceiver<T> listener) {
        this.msgType = unifyReq.id != null ? unifyReq.id : 0;
        String body = unifyReq.body;
        java.lang.reflect.Type type = String.class;
        for (java.lang.reflect.Type t : listener.getClass().getGenericInterfaces()) {
            if (t instanceof java.lang.reflect.ParameterizedType
                    && ((java.lang.reflect.ParameterizedType) t).getRawType() == og.DmcReceiver.class) {
                type = ((java.lang.reflect.ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        if (body == null || type == String.class) {
            this.data = (T) body;
        } else {
            this.data = new com.google.gson.Gson().fromJson(body, type);
        }
    }

    public int getMsgType() {
        return msgType;
    }

    /** The parsed body, null when the message had none. */
    public T getData() {
        return data;
    }
}
