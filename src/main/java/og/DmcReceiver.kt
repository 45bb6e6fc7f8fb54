package og

import pg.DmcMessage
import annotations.PushApi

/**
 * dmc注册类
 */
@PushApi
public interface DmcReceiver<T> {

    /**
     * 注册所监听的消息类型
     */
    public fun getTargetMsgTypes(): IntArray

    /**
     * 收到dmc推消息的回调
     */
    public fun onReceived(dmcMsg: DmcMessage<T>)
}
