package voice;

/**
 * Base of the voice assistants: the engine-backed assistant implements the calls.
 */
public abstract class VoiceAssistantBase implements VoiceAssistant {
}
