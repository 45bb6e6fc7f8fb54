/*
 * Plain holder for one item that the speech player takes. All fields are public and can be
 * changed.
 */
package speech;

/**
 * One item for the speech player: a text to speak, or a sound file (relative to the voice assets)
 * played in its place, with its priority and an extra tag.
 */
public class SpeechItem {
    public int priority;
    public String text;
    public String soundPath;
    public String extra;

    /**
     * Text-only item: priority stays 0, and soundPath and extra stay null.
     */
    public SpeechItem(String text) {
        this.text = text;
    }

    public SpeechItem(int priority, String text, String soundPath, String extra) {
        this.priority = priority;
        this.text = text;
        this.soundPath = soundPath;
        this.extra = extra;
    }
}
