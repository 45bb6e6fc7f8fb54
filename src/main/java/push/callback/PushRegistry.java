/*
 * Registry where builderFor starts a subscription for a host or a LifecycleOwner; the Builder
 * chains message-class filters and a transformer and ends with subscribe. register and release
 * manage a host directly.
 */
package push.callback;

import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.messagecenter.model.PushMessage;

/**
 * 消息中心注册器
 */
public interface PushRegistry {
    public Builder builderFor(Object host);

    public Builder builderFor(LifecycleOwner lifecycleOwner);

    public void register(Object host, Class<? extends PushMessage> messageClz);

    public void release(Object host);

    public interface Builder {
        public Builder filter(Class<? extends PushMessage> messageClz);

        public void subscribe(Callback2 callback);

        public Builder withTransformer(Transformer transformer);
    }
}
