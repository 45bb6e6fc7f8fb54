/*
 * Abstract base for audio sinks that take frames through FrameSupport.FrameSink and hand finished
 * files to an UploadCallback. Subclasses supply callback registration, preparation, cancellation
 * and command forwarding, and this class adds a helper that creates a uniquely named file in the
 * speech PCM directory.
 */
package app.speech.upload;

import android.content.Context;

import app.util2.SpeechFileUtils;

import com.xiaoju.didispeech.upload.SceneCommand;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import speech.local.FrameSupport;

public abstract class BaseUploader implements
        FrameSupport.FrameSink {

    public interface UploadCallback {
        /**
         * Called with a finished audio file, the sample rate it was recorded at, and the scene
         * command it belongs to.
         */
        void upload(File file, int inputSampleRate, SceneCommand cmd);

        void onError(int err);
    }

    public abstract void setCallback(UploadCallback callback);

    public abstract void prepare();

    public abstract void cancel();

    public abstract void sendCommand(int sampleRate, String command,
                                     SceneCommand cmd);

    /** 默认前缀 */
    public final String fileNamePrefix = "";

    public final String dirName = "speechPcm";

    /**
     * The file name is the prefix plus a random UUID. If that file already exists, it is returned
     * as is. Otherwise it is created, and null is returned when createNewFile returns false or
     * throws IOException.
     */
    public File createPcmFile(Context context) {
        File dir = SpeechFileUtils.getDir(context, "speechPcm");
        dir.mkdirs();
        String uuid = UUID.randomUUID().toString();
        File f = new File(SpeechFileUtils.getDir(context, "speechPcm"), fileNamePrefix + uuid);
        if (f.exists()) {
            return f;
        }
        boolean ret = false;
        try {
            ret = f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ret) {
            return f;
        } else {
            return null;
        }
    }

}
