/*
 * Single-method callback that receives a push message of type T.
 */
package push.callback;

import com.didi.sdk.messagecenter.model.PushMessage;

public interface Callback2<T extends PushMessage> {
    public void accept(T message);
}
