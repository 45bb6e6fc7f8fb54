package assistant;

/**
 * The speech engine behind the assistant, as the detect callbacks hold it.
 */
public interface SpeechEngine {
}
