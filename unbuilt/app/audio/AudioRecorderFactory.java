/*
 * Builds PCM recorders; the config is not read, and each call returns a new DefaultPcmRecorder.
 */
package app.audio;

import com.didi.sdk.audiorecorder.helper.recorder.modules.DefaultPcmRecorder;
import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;
import tf.RecorderConfig;

public class AudioRecorderFactory {
    public PcmRecorder createRecorder(RecorderConfig config){
        return new DefaultPcmRecorder();
    }
}
