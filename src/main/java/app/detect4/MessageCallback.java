/*
 * Listener for free-text messages, coded key-value results, and failures given as an error code
 * and message.
 */
package app.detect4;

/**
 * 消息回调接口
 */
public interface MessageCallback {
    /**
     * 信息
     */
    void onMessage(String info);

    /**
     * 结果
     */
    void onResult(int code, String key, String value);

    void onFailure(int error, String msg);
}
