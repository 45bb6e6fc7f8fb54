/*
 * Callbacks for playback state, each keyed by the stream id it concerns, plus raw audio data.
 */
package tts;

/**
 * 监听播报状态
 */
public interface PlayStateListener {

    void onStart(int streamId);

    void onPause(int streamId);

    void onData(int streamId, byte[] bytes, int length);

    void onStop(int streamId);

    void onResume(int streamId);

    void onError(int streamId);
}
