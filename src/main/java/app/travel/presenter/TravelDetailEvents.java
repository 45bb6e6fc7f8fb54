/*
 * Holds only the Listener interface through which the trip details page reports changes of tab
 * index and panel state; the class itself cannot be instantiated.
 */
package app.travel.presenter;

/**
 * What the trip details page tells its map: the selected tab and the bottom panel's state.
 */
public final class TravelDetailEvents {

    private TravelDetailEvents() {
    }

    public interface Listener {
        void onSelectionChanged(int index);

        void onStateChanged(int state);
    }
}
