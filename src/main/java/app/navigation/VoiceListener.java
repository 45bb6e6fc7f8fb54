package app.navigation;

/**
 * Told about the guidance voice that the engine plays.
 */
public interface VoiceListener {
}
