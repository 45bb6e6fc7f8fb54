/*
 * Declares two callbacks, onStart and onStop, for reporting a start and a stop.
 */
package app.listener;

public interface StatusListener {
    public void onStart();

    public void onStop();
}
