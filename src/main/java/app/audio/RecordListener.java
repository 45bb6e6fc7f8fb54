/*
 * Groups the audio service's listener types. Five of them only extend the recorder's own types, so
 * one of them can be passed wherever the recorder's type is expected. Callback delivers the raw
 * PCM.
 */
package app.audio;

import wf.AudioRecorder;

/**
 * What an audio service tells its listeners: the recording's file name and path, errors, its
 * life cycle, voice activity and the recorded PCM. The listeners are the recorder's own
 * ({@link AudioRecorder}).
 */
public interface RecordListener {

    /**
     * Adds no methods; it only gives the recorder's listener a name in this package.
     */
    interface FileNameListener extends AudioRecorder.FileNameListener {
    }

    interface PathListener extends AudioRecorder.PathListener {
    }

    interface ErrorCodeListener extends AudioRecorder.ErrorCodeListener {
    }

    interface LifecycleListener extends AudioRecorder.LifecycleListener {
    }

    interface VadListener extends AudioRecorder.VadListener {
    }

    /** Each piece of PCM as it is recorded; only length bytes of data are valid. */
    interface Callback {
        void onPcmData(byte[] data, int length);
    }
}
