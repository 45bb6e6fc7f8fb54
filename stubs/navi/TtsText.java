// Stand-in for the navigation engine's spoken prompt: its text and priority.
package navi;

public class TtsText {
    public String text;
    public int priority;

    public TtsText(String text, int priority) {
        this.text = text;
        this.priority = priority;
    }
}
