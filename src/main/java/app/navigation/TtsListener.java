/*
 * Listener receiving a start signal, NavDataInfo2 data and text strings.
 */
package app.navigation;

public interface TtsListener {
    void onStart();
    void onData(NavDataInfo2 data);
    void onText(String text);
}
