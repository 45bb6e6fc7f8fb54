/*
 * Declares the recorder contract and its listener types. A recorder is driven by start, stop and
 * cancel calls, answers isRecording, and reports through lifecycle, error and VAD listeners, while
 * ListenerSetter routes volume, PCM, file-name and path events.
 */
package wf;

import com.didi.sdk.audiorecorder.model.RecordResult;

public interface AudioRecorder {
    interface FileNameListener {
        void onFileNameReady(String fileName);

        void onFileNameCleared(String fileName);
    }    interface PcmListener extends LifecycleListener {
        /**
         * Only the bytes from offset up to offset plus length are valid audio.
         */
        void onPcmData(byte[] data, int offset, int length);
    }


    /**
     * Its onStart has the same signature as LifecycleListener.onStart, so a class implementing
     * both serves them with one method.
     */
    interface StartListener {
        void onStart();
    }    interface VolumeListener {
        void onVolume(int db);
    }

    interface ErrorCodeListener {
        void onError(int errorCode);
    }    interface PathListener {
        void onPathChanged(String filePath);

        void onPathCleared(String filePath);
    }

    interface ResultListener {
        void onPartialResult(String asrResult);

        void onResult(RecordResult recordResult);
    }

    interface VadListener {
        void onVadChanged(boolean isActive);
    }    interface ListenerSetter {
        void setVolumeListener(VolumeListener listener);

        /**
         * The sink type comes from RecorderApi, so this contract depends on that interface.
         */
        void setPcm16kSink(RecorderApi.Pcm16kSink sink);

        void setFileNameListener(FileNameListener listener);

        void setPathListener(PathListener listener);
    }

    interface LifecycleListener {
        void onStart();

        void onPause();

        void onResume();

        void onStop();
    }

    void onRecordStart();

    void onRecordStop();

    void onRecordCancel();

    boolean isRecording();

    void addLifecycleListener(LifecycleListener listener);

    void release();

    void setErrorListener(ErrorCodeListener listener);

    void setVadListener(VadListener listener);
}
