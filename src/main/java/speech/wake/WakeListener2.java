/*
 * Callbacks the wake-word client uses to report status and errors.
 */
package speech.wake;

public interface WakeListener2 {

    /**
     * 语音识别状态回调
     */
    void onEventStatusChange(int status, Object obj);

    /**
     * 错误result
     */
    void onError(int errorCode, Object obj);

}
