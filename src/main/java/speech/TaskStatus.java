/*
 * Mutable record of one task run: its listener, start and end times, total bytes, progress,
 * attempt count, success flag and any synthesis exception. Fields are public, so callers may write
 * them directly or through the setters; the class sets none of them itself, leaving zero, false or
 * null until written.
 */
package speech;

import com.didi.speechsynthesizer.exception.SpeechSynthesizerException;

import speechlistener.StatusListener;

public class TaskStatus {


    public StatusListener listener;
    public long startTime;
    public long endTime;
    public long totalBytes;
    public int progress;
    public int attempts;
    public SpeechSynthesizerException exception;

    public boolean success;


    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the field as a plain Exception, so callers need a cast to reach
     * SpeechSynthesizerException members.
     */
    public Exception getException() {
        return exception;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setException(SpeechSynthesizerException exception) {
        this.exception = exception;
    }

    /**
     * endTime, totalBytes and attempts have no setters, so only direct field writes change them.
     */
    public long getEndTime() {
        return endTime;
    }

    public int getProgress() {
        return progress;
    }

    public StatusListener getListener() {
        return listener;
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    public int getAttempts() {
        return attempts;
    }
}
