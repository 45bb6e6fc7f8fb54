/*
 * Callback contract for speech recognition: the recognizer reports readiness, session start,
 * volume, status, text, recording end, results and error codes through it.
 */
package voice;

/**
 * 识别回调接口
 */
public interface DetectCallback{

    /*音量状态*/
    void onVolumeChanged(float volume);

    /*语音识别事件*/
    void onEventStatus(Object object);

    /*语音识别错误回调*/
    void onError(int errorCode);

    /*语音识别结果回调*/
    void onResults(Object object);

    void onReady();

    void onSessionStart();

    void onTextResult(String result);

    void onRecordEnd();
}
