/*
 * Builds AMR-NB audio encoders. createFormat describes the stream, and createSystemAmrEncoder
 * finds a platform encoder for that format and configures it; it returns null when no encoder is
 * found or setup throws. createAmrEncoder returns a fresh AmrEncoderImpl typed as AmrEncoderBase.
 */
package dormedor;

import android.media.MediaCodec;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.RequiresApi;

import ig.Logger;
import app.audio.AudioProcessModule;
import app.audio.Recorder;

public class AmrEncoderFactory {
    public static final String CONTROL_KEY = "driver_amr_encoder_control_V3";
    public static final String LOG_TAG = "AmrEncoderFactory -> ";

    /**
     * Encoders extend this so one object can act as an audio processing module and as the
     * recorder's PCM chunk listener and chunk sink.
     */
    public static abstract class AmrEncoderBase extends AudioProcessModule implements Recorder.PcmChunkListener, Recorder.ChunkSink {
    }

    // AMR-NB, 8 kHz mono, 12.2 kbit/s
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final MediaFormat createFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, 8000, 1);
        // 12200 bit/s is the highest AMR-NB mode.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
        return format;
    }

    /**
     * The MediaCodecList(int) constructor and findEncoderForFormat both need API level 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final MediaCodec createSystemAmrEncoder() {
        MediaFormat format = createFormat();
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        String codecName = codecList.findEncoderForFormat(format);
        // findEncoderForFormat gives null when no regular codec supports the format, so callers
        // must null-check the result.
        if (codecName != null) {
            try {
                MediaCodec codec = MediaCodec.createByCodecName(codecName);
                // A null surface and crypto with the encode flag set this up as an encoder. It is
                // left configured but not started.
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                return codec;
            } catch (Exception e) {
                // Any failure in creating or configuring the codec is logged and turned into a
                // null result.
                Logger.log(LOG_TAG, "Failed to createSystemAmrEncoder. ", e.getLocalizedMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Does not call createSystemAmrEncoder, and each call builds a new AmrEncoderImpl.
     */
    public AmrEncoderBase createAmrEncoder() {
        Logger.log(LOG_TAG, "create AmrEncoderWithDiAmrLibV2");
        return new AmrEncoderImpl();
    }
}
