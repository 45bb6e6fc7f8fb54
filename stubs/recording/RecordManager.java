// Stand-in for the audio-recording SDK (microphone): keeps the recording state and hands each 16 kHz PCM frame it is fed to the registered consumers.
package recording;

import java.util.concurrent.CopyOnWriteArrayList;

import audio.AudioInput;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private final CopyOnWriteArrayList<AudioInput.Pcm16kConsumer> consumers = new CopyOnWriteArrayList<>();
    private volatile boolean recording;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public boolean isRecording() {
        return recording;
    }

    public void start() {
        recording = true;
    }

    public void stop() {
        recording = false;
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
}
