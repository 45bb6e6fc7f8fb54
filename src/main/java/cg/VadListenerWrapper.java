/*
 * Relays voice-activity changes from the recorder to a MicSilenceListener on a supplied executor,
 * so the listener does not run on the calling thread. Changes are dropped while no listener is
 * set.
 */
package cg;

import java.util.concurrent.ExecutorService;

import tf.MicSilenceListener;
import app.audio.RecordListener;

public final class VadListenerWrapper implements RecordListener.VadListener {

    public MicSilenceListener listener;
    public ExecutorService executor;

    public VadListenerWrapper(ExecutorService executor) {
        this.executor = executor;
    }

    public static MicSilenceListener getListener(VadListenerWrapper wrapper) {
        return wrapper.listener;
    }

    public void setListener(MicSilenceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVadChanged(final boolean silence) {
        if (listener != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The field is read again inside the task, so any exception there, including
                    // one from a listener cleared after the check, only has its stack trace
                    // printed.
                    try {
                        VadListenerWrapper.getListener(VadListenerWrapper.this).onMicSilenceChanged(silence);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
