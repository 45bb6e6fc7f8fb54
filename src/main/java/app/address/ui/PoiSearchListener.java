package app.address.ui;

import android.widget.EditText;

import com.sdk.poibase.PoiSelectParam;

/**
 * Listener for the search page lifecycle: start, result with error code, cancel, input change and
 * final selection.
 */
public interface PoiSearchListener {

    /**
     * Called when a search begins.
     */
    default void onStart() {
    }

    /**
     * Reports the search outcome; err carries the status code and message its text.
     */
    default void onResult(int err, String message) {
    }

    /**
     * Called when the user leaves the search without choosing.
     */
    default void onCancel() {
    }

    /**
     * Called on each edit of the search box; load flags whether results should be reloaded.
     */
    default void onInputChanged(boolean load, EditText editText) {
    }

    /**
     * Called once an address is chosen, with the result code, the page parameters and the chosen
     * address.
     */
    default void onSelected(int result, PoiSelectParam param, String addr) {
    }

    /** The search box gained or lost focus. */
    default void onFocusChanged(boolean hasFocus, EditText view) {
    }

    default void onSearchFocusChanged(boolean hasFocus, EditText view) {
    }

    default void onSearchClick() {
    }

    /** The search box was emptied with its clear button. */
    default void onTextCleared() {
    }

    /** The place query changed (searchType is the page's address type). */
    default void onTextChanged(int searchType, PoiSelectParam param, String query) {
    }

    default void onItemSelected(int searchType, PoiSelectParam param, String query) {
    }
}
