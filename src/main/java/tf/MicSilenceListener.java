/*
 * One callback, carrying a flag named silence, whenever that flag changes.
 */
package tf;

/**
 * Told when the microphone turns silent or hears a voice again.
 */
public interface MicSilenceListener {
    void onMicSilenceChanged(boolean silence);
}
