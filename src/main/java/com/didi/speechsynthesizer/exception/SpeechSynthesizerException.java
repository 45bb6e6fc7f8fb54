/*
 * A checked exception that carries a numeric error code alongside the usual message and cause, and
 * returns the code through getErrorCode.
 */
package com.didi.speechsynthesizer.exception;

public class SpeechSynthesizerException extends Exception {
    private int errorCode;
    private String message;

    /**
     * The no-argument form leaves the error code at 0 and the message null.
     */
    public SpeechSynthesizerException() {
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public SpeechSynthesizerException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * Only the cause is given here, so the private message field stays null and the Throwable
     * message is derived from the cause.
     */
    public SpeechSynthesizerException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public SpeechSynthesizerException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.message = message;
    }
}
