/*
 * Supplies what a label layout reads and writes for each label: anchor, box size, and a direction
 * it may change before calling apply. Being Comparable lets labels be sorted as a group.
 */
package app.layout;

/**
 * A map label that the label layout can place: its screen box, and the side (direction) its text
 * is drawn on. Labels sort by their position on screen.
 */
public interface LabelItem extends Comparable<LabelItem> {

    /** Screen x of the label's anchor. */
    double getX();

    /** Screen y of the label's anchor. */
    double getY();

    float getWidth();

    float getHeight();

    /** 0: text on one side of the anchor, 1: on the other. */
    int getDirection();

    /**
     * Stores the side only; unlike updateDirection, nothing here promises a redraw.
     */
    void setDirection(int direction);

    /** Sets the direction and redraws the label if it changed. */
    void updateDirection(int direction);

    /** Applies the direction chosen by the layout to the shown label. */
    void apply();
}
