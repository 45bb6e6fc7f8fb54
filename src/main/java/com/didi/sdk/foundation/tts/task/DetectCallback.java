/*
 * A single getter; implementers return the text that sets the timeout, and it may be null.
 */
package com.didi.sdk.foundation.tts.task;

/**
 * A task whose playing time follows the length of its text (TaskPool sets its timeout from it).
 */
public interface DetectCallback {
    String getText();
}
