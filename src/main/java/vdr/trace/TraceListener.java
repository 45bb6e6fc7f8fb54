/*
 * Callback contract for receiving log text and integer status changes.
 */
package vdr.trace;

public interface TraceListener {
    void log(String message);

    void onStatusChanged(int state);
}
