// Stand-in for the map element SDK's card callback: the card's owner says whether it shows and hides or stops it.
package cardbase;

public interface CardCallback {
    void onHide();

    boolean isShowing();

    void onStop();

    default boolean isActive() {
        return isShowing();
    }

    default void onResume() {
    }
}
