package push.callback;

import com.didi.sdk.messagecenter.model.PushMessage;

public interface Transformer<I extends PushMessage, O extends PushMessage> {
    /**
     * 转换
     */
    public O transform(I message);
}
