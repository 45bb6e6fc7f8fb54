package sg;

/**
 * The speech detector that the host app may hand to an SDK through {@link AppInfo#getSpeechDetector()}.
 */
public interface SpeechDetectorHandle {
}
