package voice;

/**
 * The speaking state the route engine reports.
 */
public class SpeakState {
}
