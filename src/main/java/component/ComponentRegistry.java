/*
 * Process-wide holder of the host's VoiceDelegate, reached through one eagerly made instance.
 */
package component;

/**
 * Holds the components the host hands to the voice assistant.
 */
public class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();
    /**
     * Volatile, so a delegate set on one thread is seen by the others; it is null until the host
     * sets one.
     */
    private volatile VoiceDelegate voiceDelegate;

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public VoiceDelegate getVoiceDelegate() {
        return voiceDelegate;
    }

    public void setVoiceDelegate(VoiceDelegate delegate) {
        voiceDelegate = delegate;
    }
}
