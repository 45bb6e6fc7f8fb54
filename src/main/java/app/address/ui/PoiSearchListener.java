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
    void onStart();

    /**
     * Reports the search outcome; err carries the status code and message its text.
     */
    void onResult(int err, String message);

    /**
     * Called when the user leaves the search without choosing.
     */
    void onCancel();

    /**
     * Called on each edit of the search box; load flags whether results should be reloaded.
     */
    void onInputChanged(boolean load, EditText editText);

    /**
     * Called once an address is chosen, with the result code, the page parameters and the chosen
     * address.
     */
    void onSelected(int result, PoiSelectParam param, String addr);
}
