/*
 * Declares the file and PCM contracts a recorder works with. A FileTarget supplies the output and
 * temp files and is told when a file is ready, while sinks, binders and registries carry PCM
 * chunks or feeds between producers and consumers.
 */
package wf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public interface RecorderApi {

    interface FileCallback {
        void onFileReady(File file);
    }

    /**
     * As a FileCallback, every target must also implement onFileReady.
     */
    interface FileTarget extends FileCallback {

        void setOutputFile(File file);

        /**
         * The output file may be absent, but getTempFile is annotated never to return null.
         */
        @Nullable
        File getOutputFile();

        @NonNull
        File getTempFile();

        boolean isValidFile(@Nullable File file);
    }    interface PcmProviderSetter {
        void setFeed(Pcm16kSink feeder);

        void clearFeed(Pcm16kSink feeder);
    }

    /**
     * Shares the (byte[], int) shape with PcmChunkSink, yet the two are distinct types and cannot
     * replace each other.
     */
    interface PcmChunkListener {
        void onChunkData(byte[] chunk, int length);
    }

    interface ErrorSetter {
        void setErrorListener(AudioRecorder.ErrorCodeListener listener);
    }

    interface PcmBinder {
        void bindListener(PcmChunkListener listener);

        void unbindListener(PcmChunkListener listener);
    }

    interface PcmChunkSink {
        void onChunk(byte[] chunk, int length);
    }    interface Recorder {
        void start();

        void stop();

        boolean isActive();
    }    interface ChunkSinkRegistry {
        void addChunkSink(PcmChunkSink sink);
    }

    interface TargetAware {
        void attachTarget(FileTarget target);

        void release();
    }

    /**
     * The provider passed in takes a Pcm16kSink in setFeed and clearFeed, so sink and provider
     * refer to each other's types.
     */
    interface Pcm16kSink {
        void setPcm16kProvider(PcmProviderSetter provider);

        void onPcm16kFeed(byte[] pcmData, int length);
    }
}
