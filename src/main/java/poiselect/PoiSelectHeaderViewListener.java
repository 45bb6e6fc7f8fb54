/*
 * Declares five callbacks a header sends its page; the query callback carries the address type,
 * search parameters and text, and the focus one the EditText concerned.
 */
package poiselect;

import android.widget.EditText;

import com.sdk.poibase.PoiSelectParam;

/** What a departure-confirm header tells its page: city tapped, cancel, typed address, typed city, city edit focus. */
public interface PoiSelectHeaderViewListener {
    void onCityClick();

    void onCancel();

    void onQueryChanged(int addressType, PoiSelectParam param, String query);

    void onResult(int addressType, String query);

    void onSearchModeChanged(boolean hasFocus, EditText editText);
}
