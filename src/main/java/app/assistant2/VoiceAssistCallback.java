package app.assistant2;

/**
 * Handed with a voice-assistant card to the navigation view; it marks who waits on the card.
 */
public interface VoiceAssistCallback {
}
