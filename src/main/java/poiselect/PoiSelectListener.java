/*
 * Declares the five callbacks a search-list header sends its fragment, from edit taps and cancel
 * to typed queries, results and city focus.
 */
package poiselect;

import android.widget.EditText;

import com.sdk.poibase.PoiSelectParam;

/** What the confirm page's search-list header tells its fragment. */
public interface PoiSelectListener {
    void onEditClick();

    void onCancel();

    void onAddressQuery(int addressType, PoiSelectParam param, String query);

    void onResult(int addressType, String query);

    void onCityFocusChange(boolean hasFocus, EditText editText);
}
