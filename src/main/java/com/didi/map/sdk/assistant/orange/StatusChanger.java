/*
 * The presenter arrives as Object, so implementations cast it to the presenter type they expect.
 */
package com.didi.map.sdk.assistant.orange;

/**
 * Shows an orange assistant's status: attached to the assistant's presenter, then told each status.
 */
public interface StatusChanger {
    /** Attaches to the assistant's presenter (the orange presenter type). */
    void onAttached(Object presenter);

    void setStatus(int status);
}
