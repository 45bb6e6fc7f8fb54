/*
 * Lets a reporter hand named key-value events to the assistant client.
 */
package app.assistant2;

/**
 * The assistant client as its reporters see it: takes named events.
 */
public interface VoiceAssistant {
    void logEvent(String key, String value);
}
