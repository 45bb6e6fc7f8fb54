// Stand-in for the UI SDK's tag-flow item: the text, icon and colours one tag is drawn with.
package fu;

public interface TagItem {
    String optText();

    String optIconUrl();

    String optTextColor();

    /** One colour for a plain background, two for a gradient; null for none. */
    String[] optBackgroundColors();
}
