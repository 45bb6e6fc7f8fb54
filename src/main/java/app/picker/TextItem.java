/*
 * A picker row holding a fixed text, which the wheel shows as given.
 */
package app.picker;

/**
 * A picker row that is just its text.
 */
public class TextItem implements PickerItem {
    public final String text;

    public TextItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
