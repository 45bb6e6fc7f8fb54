/*
 * Runnable unit of work that exposes running and paused state, and a listener for start, stop,
 * finish and error events.
 */
package speech;

import com.didi.speechsynthesizer.exception.SpeechSynthesizerException;

public interface Task extends Runnable{


    boolean isRunning();

    boolean isPaused();


    public static interface TaskListener {
        void onStart();
        void onStop();
        void onFinish();
        void onError(SpeechSynthesizerException e);
    }
}
