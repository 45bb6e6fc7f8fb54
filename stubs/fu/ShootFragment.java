// Stand-in for the UI SDK's tag model type: a tag item that the tag-flow layout draws, with an optional highlight colour.
package fu;

public interface ShootFragment extends TagItem {

    /** The colour of highlighted text; the text colour unless the tag gives one. */
    default String optHighlightTextColor() {
        return optTextColor();
    }
}
