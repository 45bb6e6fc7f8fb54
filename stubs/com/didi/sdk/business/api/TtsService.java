// Stand-in for the business SDK's speech service: the app registers its TTS implementation (META-INF/services); without one nothing is spoken and callers hear an error.
package com.didi.sdk.business.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicInteger;

public interface TtsService {

    static TtsService getInstance() {
        return Holder.INSTANCE;
    }

    final class Holder {
        static final TtsService INSTANCE = create();

        private Holder() {
        }

        private static TtsService create() {
            TtsService s = BusinessApi.load(TtsService.class);
            return s != null ? s : new Silent();
        }
    }

    /** -1 invalid, 0 manual, 1 push message, 2 navigation, 3 order, 4 urgent push message. */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({-1, 0, 1, 2, 3, 4})
    @interface SpeakType {
    }

    interface TtsCallback {
        void onStart(int id);

        void onComplete(int id);

        void onCancel(int id);

        void onError(int id);
    }

    interface StateListener {
        void onStart(int streamId);

        void onStop(int streamId);

        void onPause(int streamId);

        void onResume(int streamId);

        void onData(int streamId, byte[] bytes, int length);

        void onError(int streamId);
    }

    int speak(Object streamId);

    int speakWithType(Object streamId, int type);

    /** Speaks with the given SpeakType. */
    default int speak(Object streamId, int type) {
        return speakWithType(streamId, type);
    }

    int speakWithCallback(Object streamId, int priority, TtsCallback callback);

    int speakPushMsg(Object streamId, TtsCallback callback);

    int speakText(Object streamId, @SpeakType int type, TtsCallback callback, String localText, String filename);

    int playText(Object streamId, @SpeakType int type, TtsCallback callback, String localText, String filename);

    int addTask(Object streamId, @SpeakType int type, TtsCallback callback, String localText, String filename);

    void cancel(int taskId);

    void stopAll();

    void registerListener(StateListener listener);

    void unregisterListener(StateListener listener);

    int convertState(int ttsState);

    /** Releases the speech engine. */
    void release();

    /** No speech engine: every task gets an id, is logged and fails at once. */
    final class Silent implements TtsService {
        private final AtomicInteger ids = new AtomicInteger();

        private int fail(Object text, TtsCallback callback) {
            int id = ids.incrementAndGet();
            AppLogger.getInstance().info("TtsService", "no speech engine, not spoken: " + text);
            if (callback != null) {
                callback.onError(id);
            }
            return id;
        }

        @Override
        public int speak(Object streamId) {
            return fail(streamId, null);
        }

        @Override
        public int speakWithType(Object streamId, int type) {
            return fail(streamId, null);
        }

        @Override
        public int speakWithCallback(Object streamId, int priority, TtsCallback callback) {
            return fail(streamId, callback);
        }

        @Override
        public int speakPushMsg(Object streamId, TtsCallback callback) {
            return fail(streamId, callback);
        }

        @Override
        public int speakText(Object streamId, int type, TtsCallback callback, String localText, String filename) {
            return fail(localText != null ? localText : streamId, callback);
        }

        @Override
        public int playText(Object streamId, int type, TtsCallback callback, String localText, String filename) {
            return fail(localText != null ? localText : streamId, callback);
        }

        @Override
        public int addTask(Object streamId, int type, TtsCallback callback, String localText, String filename) {
            return fail(localText != null ? localText : streamId, callback);
        }

        @Override
        public void cancel(int taskId) {
        }

        @Override
        public void stopAll() {
        }

        @Override
        public void registerListener(StateListener listener) {
        }

        @Override
        public void unregisterListener(StateListener listener) {
        }

        @Override
        public int convertState(int ttsState) {
            return ttsState;
        }

        @Override
        public void release() {
        }
    }
}
