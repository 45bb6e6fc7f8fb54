package com.didi.map.sdk.assistant.orange;

/**
 * Receives the status changes of an orange assistant.
 */
public interface StatusChanger {
}
