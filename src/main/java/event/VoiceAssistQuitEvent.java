package event;

/**
 * Posted when the navigation quits the voice assistant.
 */
public class VoiceAssistQuitEvent {
}
