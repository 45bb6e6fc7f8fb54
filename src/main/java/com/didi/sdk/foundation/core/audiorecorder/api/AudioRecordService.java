/*
 * Exposes the audio recorder through one shared object that forwards each method of the provider
 * interface to an implementation looked up once from the service locator. The lookup runs when the
 * holder class is first touched, and because the field is final, the provider never changes
 * afterwards. When no implementation was found, each forwarded void call does nothing and each
 * forwarded boolean query returns false, so callers need no null checks of their own. Two helpers
 * sit outside the interface: one requests permission for a fixed scene, and the other reads the
 * microphone permission straight from the app context.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import locator.ServiceLocator;

public final class AudioRecordService implements AudioRecordServiceProvider {
    /**
     * Null when the locator gave no implementation; it is assigned once in the constructor and
     * never re-read, so every method below tests it before use.
     */
    public final AudioRecordServiceProvider provider;

    /**
     * Holder idiom: the JVM initializes this class, and so runs the locator lookup, only on the
     * first read of instance, and does it once even when several threads call at the same moment.
     */
    public static final class Singleton {
        public static final AudioRecordService instance = new AudioRecordService();

        private Singleton() {}
    }

    private AudioRecordService() {
        // Only the result of getImpl is allowed to be null here; that case is what the guards in
        // the forwarding methods cover.
        this.provider = ServiceLocator.get(AudioRecordServiceProvider.class).getImpl();
    }

    public static AudioRecordService getInstance() {
        return Singleton.instance;
    }

    @Override
    public void addDurationListener(@NonNull AudioRecordDurationListener durationListener) {
        if (provider != null) {
            provider.addDurationListener(durationListener);
        }
    }

    @Override
    public void addErrorListener(@NonNull AudioRecordErrorListener listener) {
        if (provider != null) {
            provider.addErrorListener(listener);
        }
    }

    @Override
    public void addStateListener(@NonNull AudioRecordStateListener listener) {
        if (provider != null) {
            provider.addStateListener(listener);
        }
    }

    @Override
    public void addUploadListener(@NonNull AudioRecordUploadListener uploadListener) {
        if (provider != null) {
            provider.addUploadListener(uploadListener);
        }
    }

    @Override
    public void checkMicPermission(@Nullable FragmentActivity activity, @Nullable MicPermissionCheckCallback callback) {
        if (provider != null) {
            provider.checkMicPermission(activity, callback);
        }
    }

    @Override
    public void configure(@NonNull AudioRecordConfig config, @NonNull AudioRecordServiceConfig serviceConfig) {
        if (provider != null) {
            provider.configure(config, serviceConfig);
        }
    }

    @Override
    public boolean isInitialized() {
        // Short-circuit evaluation means a missing provider gives false without being
        // dereferenced; isReady, isUploading and isRecording follow the same pattern.
        return provider != null && provider.isInitialized();
    }

    /** Asks for the microphone permission when going online. */
    public void requestRecordPermission(@Nullable FragmentActivity activity, @Nullable MicPermissionCheckCallback callback) {
        // Goes through the scene-based request with the scene value 1, so, like the other calls,
        // it does nothing when no provider was found.
        requestMicPermissionForScene(1, activity, callback);
    }

    /** Whether the app may use the microphone (the record-audio permission is granted). */
    public boolean isMicOn() {
        // Reads the permission directly instead of through the provider, so this still answers
        // when no provider was found; a null app context gives false rather than an exception.
        android.content.Context context = com.didi.sdk.business.api.AppEnvironment.getInstance().getAppContext();
        return context != null && androidx.core.content.ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.RECORD_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isReady() {
        return provider != null && provider.isReady();
    }

    @Override
    public boolean isUploading() {
        return provider != null && provider.isUploading();
    }

    @Override
    public boolean isRecording() {
        return provider != null && provider.isRecording();
    }

    @Override
    public void pauseRecording() {
        if (provider != null) {
            provider.pauseRecording();
        }
    }

    @Override
    public void prepareRecorder() {
        if (provider != null) {
            provider.prepareRecorder();
        }
    }

    @Override
    public void release() {
        if (provider != null) {
            provider.release();
        }
    }

    @Override
    public void removeDurationListener(@NonNull AudioRecordDurationListener durationListener) {
        if (provider != null) {
            provider.removeDurationListener(durationListener);
        }
    }

    @Override
    public void removeErrorListener(@NonNull AudioRecordErrorListener listener) {
        if (provider != null) {
            provider.removeErrorListener(listener);
        }
    }

    @Override
    public void removeStateListener(@NonNull AudioRecordStateListener listener) {
        if (provider != null) {
            provider.removeStateListener(listener);
        }
    }

    @Override
    public void removeUploadListener(@NonNull AudioRecordUploadListener uploadListener) {
        if (provider != null) {
            provider.removeUploadListener(uploadListener);
        }
    }

    @Override
    public void requestMicPermissionForScene(@MicPermissionCheckScene int scene, @Nullable FragmentActivity activity,
                                             @Nullable MicPermissionCheckCallback callback) {
        if (provider != null) {
            provider.requestMicPermissionForScene(scene, activity, callback);
        }
    }

    @Override
    public void setMaxDuration(long duration) {
        if (provider != null) {
            provider.setMaxDuration(duration);
        }
    }

    @Override
    public void startRecording() {
        if (provider != null) {
            provider.startRecording();
        }
    }

    @Override
    public void stopRecording() {
        if (provider != null) {
            provider.stopRecording();
        }
    }

    @Override
    public void checkMicPermissionForScene(@MicPermissionCheckScene int scene, @Nullable FragmentActivity activity, @Nullable MicPermissionCheckCallback callback) {
        if (provider != null) {
            provider.checkMicPermissionForScene(scene, activity, callback);
        }
    }
}
