/*
 * Contract for a voice assistant: start or wake recognition with a parameter map, then cancel,
 * stop or release it.
 */
package voice;

import java.util.Map;

public interface VoiceAssistant {

    /**
     * 唤醒接口，打开语音识别的接口
     */
    void wakeUp(Map params);

    /**
     * 语音识别接口，打开语音识别的接口
     */
    void start(Map params);

    /**
     * 取消识别接口
     */
    void cancel();

    /**
     * 停止识别接口
     */
    void stop();

    /**
     * 释放接口
     */
    void release();

}
