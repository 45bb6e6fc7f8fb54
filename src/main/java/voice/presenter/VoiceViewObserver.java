/*
 * Marker interface declaring no methods.
 */
package voice.presenter;

public interface VoiceViewObserver {
}
