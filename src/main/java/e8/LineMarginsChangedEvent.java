/*
 * An immutable value: the four margins and bigMode are fixed by the constructor and read straight
 * from the final public fields.
 */
package e8;

/**
 * Posted when the navigation map's line margins change, with whether the big (enlarged) mode is on.
 */
public class LineMarginsChangedEvent {
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;
    public final boolean bigMode;

    public LineMarginsChangedEvent(int left, int right, int top, int bottom, boolean bigMode) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.bigMode = bigMode;
    }
}
