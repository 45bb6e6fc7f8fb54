package aw;

import android.content.Context;

import app.channel.EventManager;
import app.speech3.AsrSession;

public class EngineFactory {

    /**
     *  创建语音识别器Manager，通过 eventManager 与识别器交互，监听回调
     * @param activity 应用上下文
     * @param name 识别器名字
     * @return EventManager，识别器名字不支持时返回 null
     */
    public static final EventManager createEngine(Context activity, String name) {
        return  create(activity, name, null);
    }

    /**
     * Only the name "asr2v" yields an engine; any other name, including null, returns null. The
     * idd argument is not read here.
     */
    public static final EventManager create(Context activity, String name, String idd) {
        if ("asr2v".equals(name)) {
            return new AsrSession(activity);
        }

        return null;
    }
}
