// Stand-in for the audio-recording SDK (microphone): keeps the recording state, reports start/pause/stop to its callbacks, hands each 16 kHz PCM frame it is fed to the registered consumers, and at the end uploads through the host RecorderConfig registered under the scene tag.
package recording;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import audio.AudioInput;
import spi.ServiceLoader;
import tf.RecorderConfig;
import upload.UploadService;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    /** Recording state changes. */
    public interface StateCallback {
        void onStart();

        void onPause();

        void onStop();
    }

    public interface ErrorCallback {
        void onError(int code);
    }

    /** Seconds recorded so far. */
    public interface DurationCallback {
        void onDuration(int seconds);
    }

    /** Whether the microphone can be used. */
    public interface MicCallback {
        void onMicStateChanged(boolean available);
    }

    private final CopyOnWriteArrayList<AudioInput.Pcm16kConsumer> consumers = new CopyOnWriteArrayList<>();
    private volatile boolean recording;
    private volatile String sceneTag;
    private volatile JSONObject sensitiveConfig;
    private volatile int slices;
    private volatile StateCallback stateCallback;
    private volatile ErrorCallback errorCallback;
    private volatile DurationCallback durationCallback;
    private volatile MicCallback micCallback;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setSceneTag(String tag) {
        sceneTag = tag;
    }

    public String getSceneTag() {
        return sceneTag;
    }

    public void setStateCallback(StateCallback callback) {
        stateCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    public void setDurationCallback(DurationCallback callback) {
        durationCallback = callback;
    }

    public void setMicCallback(MicCallback callback) {
        micCallback = callback;
    }

    public void updateSensitiveConfig(JSONObject config) {
        sensitiveConfig = config;
    }

    public JSONObject getSensitiveConfig() {
        return sensitiveConfig;
    }

    public void start() {
        recording = true;
        StateCallback c = stateCallback;
        if (c != null) {
            c.onStart();
        }
    }

    /** Pauses the recording. */
    public void stop() {
        boolean was = recording;
        recording = false;
        StateCallback c = stateCallback;
        if (was && c != null) {
            c.onPause();
        }
    }

    /** Ends the recording and uploads it with the host's config registered under the scene tag. */
    public void finish() {
        recording = false;
        StateCallback c = stateCallback;
        if (c != null) {
            c.onStop();
        }
        upload();
    }

    private void upload() {
        String scene = sceneTag;
        RecorderConfig config = scene == null ? null : ServiceLoader.load(RecorderConfig.class, scene).get();
        if (config == null || config.getUploadService() == null) {
            return;
        }
        Map<String, Object> infos = new HashMap<>();
        infos.put("caller", config.getCaller());
        infos.put("business_id", config.getBusinessId());
        infos.put("session_id", config.getSessionId());
        infos.put("auth_token", config.getAuthToken());
        infos.put("slices", slices);
        config.getUploadService().upload(scene, infos, new UploadService.UploadListener() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /** Cuts the running recording into a new file; recording goes on. */
    public void pause() {
        if (recording) {
            slices++;
        }
    }

    public int getSlices() {
        return slices;
    }

    /** Uploads recordings left from earlier; there are none on this device. */
    public void retry() {
    }

    public void registerPcm16kConsumer(AudioInput.Pcm16kConsumer consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    public void unregisterPcm16kConsumer(AudioInput.Pcm16kConsumer consumer) {
        consumers.remove(consumer);
    }

    /** One frame from the microphone while recording; dropped when not recording. */
    public void feedPcm16k(byte[] pcm) {
        if (!recording || pcm == null) {
            return;
        }
        for (AudioInput.Pcm16kConsumer c : consumers) {
            c.onPcm16kFeed(pcm, pcm.length);
        }
    }

    /** The microphone failed with this code. */
    public void reportError(int code) {
        ErrorCallback c = errorCallback;
        if (c != null) {
            c.onError(code);
        }
    }

    public void reportDuration(int seconds) {
        DurationCallback c = durationCallback;
        if (c != null) {
            c.onDuration(seconds);
        }
    }

    public void reportMicState(boolean available) {
        MicCallback c = micCallback;
        if (c != null) {
            c.onMicStateChanged(available);
        }
    }
}
