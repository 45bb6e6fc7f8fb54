/*
 * Implementations receive plain text through speakText and a structured prompt through speak.
 */
package app.navigation;

/**
 * Speaks the navigation's voice prompts for the host app.
 */
public interface NavTtsListener {
    void init();

    void speakText(String text);

    void speak(NavDataInfo2 data);
}
