/*
 * Plays 16 kHz mono 16-bit PCM through a streaming AudioTrack built in the constructor for the
 * given stream type. Callers start it with play2 and push bytes with writeData. Stop and pause act
 * only while the track is initialized. Position events reach whichever listener field is set when
 * they fire.
 */
package audio2;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

public class TrackPlayer implements PlaybackControl {

    public final int minBufferSize = 6240;
    public final int sampleRate = 16000;
    public final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    public final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public int bufferSize;

    public AudioTrack audioTrack;

    public TrackPlayer(int streamType) {
        init(streamType);
    }

    public AudioTrack.OnPlaybackPositionUpdateListener listener;

    private void init(int streamType) {
        new StringBuilder().append("   streamType : ").append(streamType);
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        SpeechLogger.logD("min buffer size = " + bufferSize);
        // Keeps the larger of the platform minimum and 6240. A reported 1280, or a negative error
        // code, gives 6240, which is then doubled to 12480.
        bufferSize = minBufferSize < bufferSize ? bufferSize : minBufferSize;
        SpeechLogger.logV("buffer size = " + bufferSize);
        bufferSize *= 2;
        audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        // forward position events to the listener set at that moment
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                if (listener != null) {
                    listener.onMarkerReached(track);
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
                if (listener != null) {
                    listener.onPeriodicNotification(track);
                }
            }
        });
    }

    @Override
    public void play2() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            // Skips the call when the track is already playing, so repeated play2 calls do nothing
            // more.
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
                SpeechLogger.logD(" mAudioTrack.play()---");
            }
        }
    }

    @Override
    public void stop() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
        }
    }

    @Override
    public void pause() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.pause();
        }
    }

    /**
     * Synchronized so concurrent writes don't overlap. It returns what AudioTrack.write returns,
     * or 0 when there is no track. Null data or a thrown write also returns 0, because the
     * exception is swallowed.
     */
    public synchronized int writeData(byte[] data) {
        try {
            if (audioTrack != null) {
                return audioTrack.write(data, 0, data.length);
            }
        } catch (Exception ignored) {

        }
        return 0;
    }
}
