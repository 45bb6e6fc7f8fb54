/*
 * Contract that ties push callbacks to a host object: it checks a host's registration for a
 * message class, binds a callback, and drops a host's subscriptions through unregister or remove.
 */
package push.callback;

import com.didi.sdk.messagecenter.model.PushMessage;

public interface PushBinding {
    /**
     * 是否加过注册
     */
    public boolean isRegistered(Object host, Class<? extends PushMessage> messageClz);

    /**
     * 注册
     */
    public void bindCallback(Object host, Callback2 callback);

    /**
     * 释放注册
     *
     * @deprecated
     */
    @Deprecated
    boolean unregister(Object host);

    /**
     * 移除指定的订阅
     */
    public boolean remove(Object host);
}
