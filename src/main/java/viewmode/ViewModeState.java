/*
 * Immutable pair of a view type and a view state. The fields are public final and also have
 * getters, and values are kept as given with no range check.
 */
package viewmode;

/**
 * The navigation map's view: its type and its state (type 1 with state 1 is the vision view).
 */
public class ViewModeState {
    public final int viewType;
    public final int viewState;

    public ViewModeState(int viewType, int viewState) {
        this.viewType = viewType;
        this.viewState = viewState;
    }

    public int getViewType() {
        return viewType;
    }

    public int getViewState() {
        return viewState;
    }
}
