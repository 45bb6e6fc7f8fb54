/*
 * Adapts the recorder's path events to a FileSliceListener on a supplied executor. A changed path
 * is reported as a newly created audio file, and a sliced file is passed on as sliced. Each event
 * is a separate task, events are dropped while no listener is set, and listener failures are
 * logged rather than rethrown.
 */
package cg;

import ig.Logger;

import java.util.concurrent.ExecutorService;

import tf.FileSliceListener;
import app.audio.AudioRecorder;

public final class FileSliceListenerWrapper implements AudioRecorder.PathListener {
    public FileSliceListener listener;
    public ExecutorService executor;

    public FileSliceListenerWrapper(ExecutorService executor) {
        this.executor = executor;
    }

    public static FileSliceListener getListener(FileSliceListenerWrapper wrapper) {
        return wrapper.listener;
    }

    public void setListener(FileSliceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPathChanged(final String path) {
        if (listener != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileSliceListenerWrapper.getListener(FileSliceListenerWrapper.this).onAudioFileCreated(path);
                    } catch (Exception e) {
                        // The whole exception is logged here, while the sliced callback below logs
                        // only its message.
                        Logger.logException("FileSliceListenerWrapper -> callback onAudioFileCreated fail. ", e);
                    }
                }
            });
        }
    }

    @Override
    public void onAudioFileSliced(final String path) {
        // The path is not queued when no listener is set, so a listener set afterwards never sees
        // this slice.
        if (listener != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileSliceListenerWrapper.getListener(FileSliceListenerWrapper.this).onAudioFileSliced(path);
                    } catch (Exception e) {
                        Logger.logError("Failed to callback onAudioFileSliced listener", e.getMessage());
                    }
                }
            });
        }
    }
}
