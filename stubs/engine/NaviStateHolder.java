// Stand-in for the navigation engine's global guidance state: TTS mode and the reason of the last reroute, as statics.
package engine;

public final class NaviStateHolder {
    /** TTS mode of the engine's voice prompts. */
    public static int ttsMode;
    /** Why the engine asked for the last reroute; 0 once it has been reported. */
    public static int rerouteReason;

    private NaviStateHolder() {
    }
}
