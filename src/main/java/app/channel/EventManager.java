package app.channel;

/**
 * 管理器。
 */
public interface EventManager {


    /**
     * 添加事件回调。
     *
     * @param listener
     */
    void addListener(EventListener listener);

    /**
     * 删除事件回调。
     *
     * @param listener
     */
    void removeListener(EventListener listener);

    /**
     * 发送事件
     * @param name    事件名称
     * @param json    事件参数，使用json格式
     * @param data    二进制数据参数
     * @param offset
     * @param length
     */
    void sendEvent(String name, String json, byte[] data, int offset, int length);

}
