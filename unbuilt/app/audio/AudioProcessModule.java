/*
 * Base for audio recorder modules that keeps a started flag and wraps the subclass hooks so each
 * runs only on a change of state. start calls performStart only while stopped and stores its
 * boolean result as the new state. stop clears the flag before calling performStop. start, stop
 * and isActive synchronize on the instance, so these transitions do not interleave. Error codes go
 * to an optional listener.
 */
package app.audio;

import com.didi.sdk.audiorecorder.helper.recorder.modules.DefaultPcmRecorder;
import logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AudioProcessModule implements RecorderModules.Recorder, RecorderModules.ProcessModule {
    public AudioCallbacks.Host host;
    public final String logTag;
    public AtomicBoolean started;
    public AudioCallbacks.ErrorCodeListener errorListener;

    public AudioProcessModule() {
        // Embeds this instance's toString so log lines from different modules can be told apart.
        this.logTag = "AudioProcessModule(" + this + ") -> ";
        this.started = new AtomicBoolean(false);
    }

    public final void setHost(AudioCallbacks.Host host) {
        this.host = host;
    }

    public void notifyError(int code) {
        // Reading the field once means the null check and the call use the same listener, even if
        // setErrorListener runs in between.
        AudioCallbacks.ErrorCodeListener errorListener = this.errorListener;
        if (errorListener != null) {
            errorListener.onError(code);
        }
    }

    @Override
    public final synchronized boolean isActive() {
        boolean isStarted = this.started.get();
        if (DefaultPcmRecorder.DEBUG) {
            Logger.log(this.logTag + "isStarted: " + isStarted);
        }

        return isStarted;
    }

    @Override
    public final void setErrorListener(AudioCallbacks.ErrorCodeListener listener) {
        this.errorListener = listener;
    }

    @Override
    public final synchronized void start() {
        Logger.log(this.logTag + "start -> mIsStarted = " + this.started.get());
        if (!this.started.get()) {
            Logger.log(this.logTag + "start -> performStart");
            boolean startedNow = this.performStart();
            Logger.log(this.logTag + "start -> performStart2");
            // A false result leaves the module stopped, so a later start call retries
            // performStart.
            this.started.set(startedNow);
            Logger.log(this.logTag + "start -> mIsStarted = " + this.started.get());
        }

    }

    @Override
    public final synchronized void stop() {
        Logger.log(this.logTag + "stop -> mIsStarted = " + this.started.get());
        if (this.started.get()) {
            // The flag is cleared before performStop, so the module reads as stopped even if
            // performStop throws.
            this.started.set(false);
            Logger.log(this.logTag + "stop -> mIsStarted = " + this.started.get());
            Logger.log(this.logTag + "stop -> performStop");
            this.performStop();
            Logger.log(this.logTag + "stop -> performStop2");
        }

    }

    public abstract void performStop();

    public abstract boolean performStart();
}
