/*
 * Callbacks that report a task's progress, each audio buffer with a last-buffer flag, and errors.
 */
package rw;

import com.didi.speechsynthesizer.data.BaseSynthesisTask;

public interface SynthesisListener {
    void onProgress(BaseSynthesisTask utt, int progress);
    void onAudio(BaseSynthesisTask utt, byte[] buf, boolean last);
    void onError(BaseSynthesisTask utt, int code, String msg);
}
