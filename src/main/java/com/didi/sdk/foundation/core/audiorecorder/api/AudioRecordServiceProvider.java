package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import annotations.RemoteService;

/**
 * Marked as a remote service, so implementations are looked up through the service locator rather
 * than constructed directly.
 */
@RemoteService
public interface AudioRecordServiceProvider {

    /**
     * A zero duration, used as the default maximum recording time.
     */
    long DEFAULT_DURATION = 0;

    void prepareRecorder();

        /**
         * do configuration of this service
         * @param config basic config for loading an audio recorder
         * @param serviceConfig service interfaces
         */
        void configure(@NonNull AudioRecordConfig config,
                @NonNull AudioRecordServiceConfig serviceConfig);
        /**
         * @param duration max time allowed for recording
         */
        void setMaxDuration(long duration);

        boolean isReady();

        void startRecording();

        void pauseRecording();

        void stopRecording();

        /**
         * Activity and callback are nullable; implementations must cope with either being absent.
         */
        void requestMicPermissionForScene(
                @MicPermissionCheckScene int scene,
                @Nullable FragmentActivity activity,
                @Nullable MicPermissionCheckCallback callback);

        void removeDurationListener(@NonNull AudioRecordDurationListener durationListener);

        void release();

        /**
         * Add uploadListener
         *
         * @param uploadListener listener to add
         */
        void addUploadListener(@NonNull AudioRecordUploadListener uploadListener);

        /**
         * is Uploading,
         *
         * @return true: uploading now  false: not uploading
         */
        boolean isUploading();

        /** Whether a recording is starting or running now. */
        boolean isRecording();

        void removeUploadListener(@NonNull AudioRecordUploadListener uploadListener);

        void checkMicPermission(@Nullable FragmentActivity activity, @Nullable MicPermissionCheckCallback callback);

        void addStateListener(@NonNull AudioRecordStateListener listener);

        /**
         * interface of recorder error handling
         */
        void addErrorListener(@NonNull AudioRecordErrorListener listener);

        void removeErrorListener(@NonNull AudioRecordErrorListener listener);

        void removeStateListener(@NonNull AudioRecordStateListener listener);

        /**
         * Same arguments as the request variant; the scene value must be one of the
         * MicPermissionCheckScene constants.
         */
        void checkMicPermissionForScene(
                @MicPermissionCheckScene int scene,
                @Nullable FragmentActivity activity,
                @Nullable MicPermissionCheckCallback callback);

        void addDurationListener(@NonNull AudioRecordDurationListener durationListener);

        boolean isInitialized();
}
