/*
 * Routes text-to-speech requests from business callers to TtsHelper, turning integer speak types
 * into Priority values and wrapping each business callback in a CallbackWrapper. While at least
 * one business StateListener is registered, this object is the single PlayStateListener handed to
 * TtsHelper, and it passes each playback event to every ListenerWrapper held in the concurrent
 * map. The constructor initializes TtsHelper and subscribes to login changes, so a logout stops
 * all playback.
 */
package tts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import annotations.Registration;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.TtsService;
import com.didi.sdk.foundation.tts.queue.Priority;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TTS播报任务的代理类
 */
@Registration(TtsService.class)
public class TtsServiceImpl implements TtsService,
        PlayStateListener, LoginService.LoginStateListener {

    /**
     * 消息监听
     */
    public Map<TtsService.StateListener, ListenerWrapper> listeners = new ConcurrentHashMap<>();

    /**
     * TtsHelper is initialized with the logger's context before any speak method can reach it; the
     * login subscription is added afterwards, so a later logout leads to stopAll.
     */
    public TtsServiceImpl() {
        TtsHelper.init(TtsLogger.INSTANCE.getContext());
        LoginManager.getInstance().addLoginStateListener(this::onLoginStateChanged);
    }

    /**
     * 发起TTS播报事件
     */
    @Override
    public int speakWithCallback(@Nullable Object streamId, int priority,
                                 @NonNull TtsService.TtsCallback callback) {
        // The priority comes from toPriority; for example type 2 becomes NAVI, and an unknown type
        // such as 7 becomes INVALID.
        return TtsHelper.addTask(streamId, toPriority(priority), new CallbackWrapper(callback));
    }

    /**
     * 以推送消息优先级发起播报
     */
    @Override
    public int speakPushMsg(@Nullable Object streamId, @NonNull TtsService.TtsCallback callback) {
        // The type is fixed at 1, so these requests always map to Priority.PUSH_MSG, whatever the
        // caller intends.
        return TtsHelper.addTask(streamId, toPriority(1), new CallbackWrapper(callback));
    }

    /**
     * 发起TTS播报事件
     */
    @Override
    public int speak(@Nullable Object streamId) {
        // No priority or callback is given, so the caller only receives the returned task id.
        return TtsHelper.addTask(streamId);
    }

    /**
     * 按播报类型发起播报
     */
    @Override
    public int speakWithType(@Nullable Object streamId, int type) {
        // Same type mapping as speakWithCallback, but no callback is attached to the task.
        return TtsHelper.addTask(streamId, toPriority(type));
    }

    /**
     * 取消指定任务
     *
     * @param taskId 取消任务ID
     */
    @Override
    public void cancel(int taskId) {
        TtsHelper.cancelTask(taskId);
    }

    /**
     * 执行播报事件
     */
    @Override
    public int speakText(@Nullable Object streamId, @TtsService.SpeakType int type,
                         @NonNull TtsService.TtsCallback callback, @Nullable String localText,
                         @Nullable String filename) {
        return TtsHelper.speakTypeOne(streamId, toPriority(type), new CallbackWrapper(callback), localText, filename);
    }

    /**
     * play based priority define
     */
    @Override
    public int playText(@Nullable Object streamId, @TtsService.SpeakType int type,
                        @NonNull TtsService.TtsCallback callback, @Nullable String localText,
                        @Nullable String filename) {
        // Takes the same inputs as speakText but goes through TtsHelper.speakTypeThree instead of
        // speakTypeOne.
        return TtsHelper.speakTypeThree(streamId, toPriority(type), new CallbackWrapper(callback), localText, filename);
    }

    @Override
    public int addTask(@Nullable Object streamId, @TtsService.SpeakType int type,
                       @NonNull TtsService.TtsCallback callback, @Nullable String localText,
                       @Nullable String filename) {
        // One TtsHelper argument is fixed to null here, unlike the speakText and playText paths.
        return TtsHelper.addTask(streamId, toPriority(type), new CallbackWrapper(callback), localText, null, filename);
    }

    /**
     * 将播报类型转换为优先级
     */
    public final Priority toPriority(@TtsService.SpeakType int type) {
        // Values with no case, such as 5, reach the return after the switch and give INVALID, the
        // same result as an explicit -1.
        switch (type) {
            case -1:
                return Priority.INVALID;
            case 2:
                return Priority.NAVI;
            case 1:
                return Priority.PUSH_MSG;
            case 4:
                return Priority.PUSH_MSG_HP;
            case 3:
                return Priority.ORDER;
            case 0:
                return Priority.MANUAL;
        }
        return Priority.INVALID;
    }

    /**
     * 注册监听器
     */
    @Override
    public void registerListener(TtsService.StateListener listener) {
        if (listener != null) {
            // If the same listener is registered twice, put replaces its wrapper, so it is still
            // notified only once per event.
            listeners.put(listener, new ListenerWrapper(listener));
            // Right after a put the map cannot be empty, so every non-null registration sets this
            // service as TtsHelper's state listener.
            if (listeners.entrySet().size() > 0) {
                TtsHelper.setStateListener(this);
            }
        }
    }

    /**
     * 反注册监听器
     */
    @Override
    public void unregisterListener(TtsService.StateListener listener) {
        if (listener != null) {
            listeners.remove(listener);
            // This service is detached from TtsHelper only once the last listener is gone;
            // removing a listener that was never registered still runs this check.
            if (listeners.entrySet().size() <= 0) {
                // 将代理设置为null
                TtsHelper.setStateListener(null);
            }
        }
    }

    /**
     * 播报状态值转换
     */
    @Override
    public int convertState(int ttsState) {
        // States 1 to 4 shift down by one, while 5 and any larger value become 4, and 0 or a
        // negative value returns 0. For example, 3 gives 2, 9 gives 4 and -2 gives 0.
        switch (ttsState) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5:
            default:
                if (ttsState >= 1) {
                    return 4;
                }
                break;
        }
        return 0;
    }

    /**
     * login state changed
     */
    @Override
    public void onLoginStateChanged(boolean hasLogin) {
        // Only a logout has an effect; a login leaves the current tasks alone.
        if (!hasLogin) {
            stopAll();
        }
    }

    @Override
    public void stopAll() {
        TtsHelper.stop();
    }

    @Override
    public void onStart(int streamId) {
        // Iterating a ConcurrentHashMap does not throw when listeners register or unregister
        // during dispatch, but this loop may or may not see those changes. The other event methods
        // below follow the same pattern.
        for (Map.Entry<TtsService.StateListener, ListenerWrapper> entry
                : listeners.entrySet()) {
            entry.getValue().onStart(streamId);
        }
    }

    @Override
    public void onStop(int streamId) {
        for (Map.Entry<TtsService.StateListener, ListenerWrapper> entry
                : listeners.entrySet()) {
            entry.getValue().onStop(streamId);
        }
    }

    @Override
    public void release() {
        TtsHelper.getEngineState();
    }

    @Override
    public void onPause(int streamId) {
        for (Map.Entry<TtsService.StateListener, ListenerWrapper> entry
                : listeners.entrySet()) {
            entry.getValue().onPause(streamId);
        }
    }

    @Override
    public void onResume(int streamId) {
        for (Map.Entry<TtsService.StateListener, ListenerWrapper> entry
                : listeners.entrySet()) {
            entry.getValue().onResume(streamId);
        }
    }

    @Override
    public void onData(int streamId, byte[] bytes, int length) {
        // The same byte array and length are passed to every listener in turn.
        for (Map.Entry<TtsService.StateListener, ListenerWrapper> entry
                : listeners.entrySet()) {
            entry.getValue().onData(streamId, bytes, length);
        }
    }

    @Override
    public void onError(int streamId) {
        for (Map.Entry<TtsService.StateListener, ListenerWrapper> entry
                : listeners.entrySet()) {
            entry.getValue().onError(streamId);
        }
    }

    /**
     * 业务层回调转代理层
     */
    public static class CallbackWrapper implements SpeakListener {

        /**
         * Every forwarding method checks this for null, so a wrapper built around a null callback
         * drops all events.
         */
        public TtsService.TtsCallback callback;

        public CallbackWrapper(TtsService.TtsCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onStart(int id) {
            if (callback != null) {
                callback.onStart(id);
            }
        }

        @Override
        public void onError(int id) {
            if (callback != null) {
                callback.onError(id);
            }
        }

        @Override
        public void onResult(boolean success) {
            // A boolean result carries no task id, so both outcomes are reported with id 0,
            // through onComplete or onError.
            if (success) {
                onComplete(0);
            } else {
                onError(0);
            }
        }

        @Override
        public void onCancel(int id) {
            if (callback != null) {
                callback.onCancel(id);
            }
        }

        @Override
        public void onComplete(int id) {
            if (callback != null) {
                callback.onComplete(id);
            }
        }
    }

    /**
     * 业务监听器代理
     */
    public static class ListenerWrapper implements PlayStateListener {

        /**
         * The same listener is also the map key in the outer class; each method checks it for
         * null, although registerListener never stores a null one.
         */
        public TtsService.StateListener delegate;

        public ListenerWrapper(TtsService.StateListener listener) {
            this.delegate = listener;
        }

        @Override
        public void onStart(int streamId) {
            if (delegate != null) {
                delegate.onStart(streamId);
            }
        }

        @Override
        public void onStop(int streamId) {
            if (delegate != null) {
                delegate.onStop(streamId);
            }
        }

        @Override
        public void onPause(int streamId) {
            if (delegate != null) {
                delegate.onPause(streamId);
            }
        }

        @Override
        public void onResume(int streamId) {
            if (delegate != null) {
                delegate.onResume(streamId);
            }
        }

        @Override
        public void onData(int streamId, byte[] bytes, int length) {
            if (delegate != null) {
                delegate.onData(streamId, bytes, length);
            }
        }

        @Override
        public void onError(int streamId) {
            if (delegate != null) {
                delegate.onError(streamId);
            }
        }
    }
}
