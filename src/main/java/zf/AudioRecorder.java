/*
 * Extends the audio service contract with a start call that takes a storage path and a recorder
 * config.
 */
package zf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tf.RecorderConfig;

public interface AudioRecorder extends AudioService {
    /**
     * 启动录音
     *
     * @param path   存储路径
     * @param config 录音配置
     */
    void start(String path, RecorderConfig config);

    /**
     * Source retention means the annotation is discarded at compile time, so only the int
     * constants remain.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Mode {
        int MODE_0 = 0;

        int MODE_1 = 1;

    }

}
