/*
 * Holds one text to speak; only the text can change after construction, while type and priority
 * stay at their default 0 because nothing here sets them.
 */
package navmodel;

/**
 * A text to speak, with its type and priority.
 */
public class VoiceMessage {
    private String text;
    private int type;
    private int priority;

    public VoiceMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }
}
