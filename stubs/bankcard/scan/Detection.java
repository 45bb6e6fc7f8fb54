// Stand-in for the OCR engine's card detector: no engine or model is in the build, so the detector is never ready and finds nothing in a frame.
package bankcard.scan;

import android.content.Context;

import com.didi.aoe.model.ProcessResult;

public final class Detection {

    private Detection() {
    }

    public static class Detector<I, O> {

        /** Hears the detector's state. */
        public interface Callback {
            void onReady(boolean ready);
        }

        private final String detectModel;
        private final String recognitionModel;
        private boolean running;

        public Detector(Context context, String detectModel, String recognitionModel) {
            this.detectModel = detectModel;
            this.recognitionModel = recognitionModel;
        }

        /** The engine is not available: the callback hears "not ready". */
        public void configure(boolean stable, Callback callback) {
            if (callback != null) {
                callback.onReady(false);
            }
        }

        public boolean isReady() {
            return false;
        }

        public boolean isRunning() {
            return running;
        }

        public void start() {
            running = isReady();
        }

        public void stop() {
            running = false;
        }

        /** Nothing is detected without the engine. */
        public ProcessResult<O> process(I image) {
            return null;
        }

        public void release() {
            running = false;
        }
    }
}
