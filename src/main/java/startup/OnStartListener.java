/*
 * One callback, given a flag named started, once start-up is done.
 */
package startup;

/**
 * Start-up contract: told once the app has started.
 */
public interface OnStartListener {
    void onStart(boolean started);
}
