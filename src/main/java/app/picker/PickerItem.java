package app.picker;

/**
 * One row of a picker's wheel.
 */
public interface PickerItem {
    /** The text the wheel shows. */
    String getText();
}
