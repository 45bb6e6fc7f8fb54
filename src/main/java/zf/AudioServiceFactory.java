/*
 * Hands out a recorder from a newly built builder on every call.
 */
package zf;

import bg.AudioRecorderBuilder;

public final class AudioServiceFactory {

    /**
     * 创建录音服务
     *
     * @return 录音服务
     */
    public static AudioRecorder create() {
        return new AudioRecorderBuilder().build();
    }

}
