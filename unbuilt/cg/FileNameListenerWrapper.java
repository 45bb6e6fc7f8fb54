/*
 * Adapts the recorder's file-name events to a SpeechListener, running each callback on a supplied
 * executor. A ready file name becomes onSpeechStart with that name, and a speech end becomes
 * onSpeechEnd, each submitted as its own task. Both are skipped while no listener is set, and
 * listener exceptions are logged by message only.
 */
package cg;

import ig.Logger;

import java.util.concurrent.ExecutorService;

import tf.SpeechListener;
import app.audio.AudioRecorder;

public final class FileNameListenerWrapper implements AudioRecorder.FileNameListener {
    public SpeechListener listener;
    public ExecutorService executor;

    public FileNameListenerWrapper(ExecutorService executor) {
        this.executor = executor;
    }

    public static SpeechListener getListener(FileNameListenerWrapper wrapper) {
        return wrapper.listener;
    }

    public void setListener(SpeechListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFileNameReady(final String fileName) {
        if (listener != null) {
            // Start and end for one file are separate tasks, so their order follows the executor:
            // a single-threaded executor keeps submission order, while a pool may run them out of
            // order.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileNameListenerWrapper.getListener(FileNameListenerWrapper.this).onSpeechStart(fileName);
                    } catch (Exception e) {
                        Logger.logError("Send word detected error. ", e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onSpeechEnd(final String fileName) {
        // An end event that arrives while no listener is set is not kept for a listener set later.
        if (listener != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileNameListenerWrapper.getListener(FileNameListenerWrapper.this).onSpeechEnd(fileName);
                    } catch (Exception e) {
                        Logger.logError("Send word detected error. ", e.getMessage());
                    }
                }
            });
        }
    }
}
