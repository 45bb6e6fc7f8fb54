/*
 * Runs wake-word detection through one shared client. initOffline loads the "assistant_word"
 * resource into WordJni, start sends "word.start" to a WordRecognitionManager, and pause, resume,
 * stop and exit send the other commands. A bit field records whether init and start have happened,
 * so calls must go in the order initOffline, start, then pause, resume or stop, then exit. Results
 * reach the caller's WakeListener2 in two ways: from recognize, which takes pushed PCM, and from
 * engine events in onEvent, which the constructor registers with the manager.
 */
package speech.wake;

import android.content.Context;
import android.text.TextUtils;

import app.speech.word.WordRecognitionManager;
import util.LogUtil;
import app.util2.ParseUtil;

import com.didi.speech.res.SpeechResManager;
import com.didi.speech.res.store.AssistantRes;
import com.xiaoju.didispeech.jni.WordJni;

import java.io.File;
import speech.detect.JsonConverter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import event.EventListener2;

public class WakeWordClient implements EventListener2 {

    public static final int port = 40001;

    /**
     * Holds initFlag and startFlag as bits: after initOffline and start it is 3, stop drops it to
     * 1, and exit drops it to 0.
     */
    public int flags = 0;
    public final int initFlag = 1;
    public final int startFlag = 1 << 1;

    public WordRecognitionManager recognitionManager;
    public Context appContext;
    public WakeListener2 listener;
    public Map params;

    public static WakeWordClient instance;


    /**
     * Each call rebinds the context and listener of the shared instance, so the latest caller gets
     * every callback; the application context is kept, not the one passed in.
     */
    public static WakeWordClient getInstance(Context appContext, WakeListener2 listener) {
        instance = SingletonHolder.INSTANCE;
        instance.appContext = appContext.getApplicationContext();
        instance.listener = listener;
        return instance;
    }

    /**
     * 启动唤醒词监听，params为空时使用空参数
     */
    public int start(Map<String, Object> params) {
        // Needs a successful initOffline first; otherwise it reports 5001 and leaves the start bit
        // clear.
        if ((flags & initFlag) <= 0) {
            listener.onError(5001, "start sdk init is fail");
            return -1;
        }

        // A null map is replaced with an empty one, so the JSON conversion below always gets a
        // map.
        if (params == null) {
            params = new HashMap();
        }
        this.params = params;
        recognitionManager.onCommand("word.start", JsonConverter.toJsonObject(params).toString(), null, 0, 0);
        flags |= startFlag;
        return 0;
    }

    /**
     * 初始化本地引逻辑资源
     */
    public int initOffline() {
        // Once init has succeeded, later calls return early without loading the model again.
        if ((flags & initFlag) > 0) {
            LogUtil.debug("the offline is init ----->>>");
            return 0;
        }

        AssistantRes assistantRes = SpeechResManager.Companion.getInstance().getAssistantRes("assistant_word", true);
        // The native call gets the full path of the resource's model config file; a nonzero return
        // counts as failure and leaves the init bit clear.
        int initOffline = WordJni.hundredfortysixrvseh(assistantRes.getPath() + File.separator + assistantRes.getModelConf());
        if (initOffline != 0) {
            listener.onError(5001, "sdk init is fail");
        } else {
            flags |= initFlag;
        }
        return 0;

    }

    /**
     * 推送PCM语音数据进行唤醒词识别，结果非空时回调
     *
     * @param pcmArrs PCM二进制数据
     * @param length  当前数据长度
     * @param lastPkg 标识当前pcm数据是否为最后一帧
     * @return 识别结果
     */
    public synchronized String recognize(byte[] pcmArrs, int length, boolean lastPkg) {
        // Synchronized so that concurrent pushes reach the native recogniser one at a time. A
        // non-empty result is also sent with status 3002, the same status onEvent uses for
        // word.result.
        String result = WordJni.hundredfortysixvfqscxo(pcmArrs, length, lastPkg);
        if (!TextUtils.isEmpty(result)) {
            listener.onEventStatusChange(3002, result);
        }
        return result;
    }

    /**
     * 恢复资源的监听
     */
    public int resume() {
        // Pause, resume and stop each return -1 unless start has set the start bit.
        if ((flags & startFlag) <= 0) {
            return -1;
        }
        LogUtil.debug("the wake client is resume");
        recognitionManager.onCommand("word.resume", null, null, 0, 0);
        return 0;
    }

    /**
     * 暂停监听
     */
    public int pause() {
        if ((flags & startFlag) <= 0) {
            return -1;
        }
        LogUtil.debug("the wake client is pause");
        recognitionManager.onCommand("word.pause", null, null, 0, 0);
        return 0;
    }

    /**
     * 停止监听
     */
    public int stop() {
        if ((flags & startFlag) <= 0) {
            return -1;
        }
        LogUtil.debug("the wake client is stop");
        recognitionManager.onCommand("word.stop", null, null, 0, 0);
        // With the start bit cleared, pause, resume and stop return -1 until start runs again.
        flags &= ~startFlag;
        return 0;
    }

    /**
     * 退出识别并清除初始化状态
     */
    public int exit() {
        if ((flags & initFlag) <= 0) {
            listener.onError(5001, "sdk init is fail");
            return -1;
        }
        LogUtil.debug("the wake client is exit");
        recognitionManager.onCommand("word.exit", null, null, 0, 0);
        // With the init bit cleared, initOffline must run again before start can succeed.
        flags &= ~initFlag;
        return 0;
    }

    /**
     * 接收识别引擎回调的事件
     */
    @Override
    public void onEvent(String event,
                        String obj,
                        byte[] data,
                        int offset,
                        int length) {
        switch (event) {

            case "word.ready":
                listener.onEventStatusChange(3001, obj);
                break;
            case "word.result":
                try {
                    JSONObject resultObj = new JSONObject(obj);
                    // optString gives an empty string when "result" is absent, so the listener is
                    // still called.
                    String resultStr = resultObj.optString("result");
                    listener.onEventStatusChange(3002, resultStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "word.error":
                try {
                    JSONObject errResult = new JSONObject(obj);
                    // getString throws when "error" is missing; that exception, like one from
                    // malformed JSON, is only logged, and onError is not called.
                    String errResultStr = errResult.getString("error");
                    listener.onError(ParseUtil.parseLeadingInt(errResultStr), ParseUtil.getHashSuffix(errResultStr));
                } catch (JSONException e) {
                    LogUtil.error("json is error ==" + e.getMessage());
                }
                break;

        }
    }

    /**
     * The single instance is built when this holder class is first initialised.
     */
    public static class SingletonHolder {
        public static WakeWordClient INSTANCE = new WakeWordClient();
    }

    /**
     * Private, so the instance comes only from the holder; the client registers itself as the
     * manager's listener so that engine events can reach onEvent.
     */
    private WakeWordClient() {
        recognitionManager = new WordRecognitionManager();
        recognitionManager.registerListener(this);
    }
}
