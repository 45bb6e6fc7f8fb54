package guidance;

/**
 * Guidance data handed to the navigation listener.
 */
public class SpeakState {
}
