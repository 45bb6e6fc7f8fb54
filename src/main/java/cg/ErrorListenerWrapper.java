/*
 * Forwards recorder error codes to an IErrorListener on a supplied executor, so the listener runs
 * off the thread that reported the error. With no listener set, errors are dropped, and exceptions
 * thrown by the listener are logged instead of reaching the reporting thread.
 */
package cg;

import ig.Logger;

import java.util.concurrent.ExecutorService;

import tf.IErrorListener;
import app.audio.RecordListener;

public final class ErrorListenerWrapper implements RecordListener.ErrorCodeListener {
    public IErrorListener listener;
    public ExecutorService executor;

    public ErrorListenerWrapper(ExecutorService executor) {
        this.executor = executor;
    }

    public static IErrorListener getListener(ErrorListenerWrapper wrapper) {
        return wrapper.listener;
    }

    public void setListener(IErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(final int code) {
        if (this.listener != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The task reads the listener again when it runs, so a later setListener call
                    // decides who gets the code, and a listener cleared since the check ends in a
                    // caught, logged exception.
                    try {
                        ErrorListenerWrapper.getListener(ErrorListenerWrapper.this).onError(code);
                    } catch (Exception e) {
                        Logger.logError("ErrorListenerWrapper -> callback onError fail. code = " + code, e.getMessage());
                    }
                }
            });
        }
    }
}
