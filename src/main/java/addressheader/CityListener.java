/*
 * Adapts the header listener to three methods: its default methods forward city taps, query
 * changes and search-mode changes, so an implementer writes only the confirm-page versions.
 */
package addressheader;

import android.widget.EditText;

import com.sdk.poibase.PoiSelectParam;

import poiselect.PoiSelectHeaderViewListener;

/**
 * The confirm page's names for the header's events: a city tap is a confirm (open search), a
 * typed address is a select, the city edit's focus is a focus change.
 */
public interface CityListener extends PoiSelectHeaderViewListener {
    void onFocusChanged(boolean hasFocus, EditText editText);

    void onConfirm();

    void onSelect(int addressType, PoiSelectParam param, String query);

    @Override
    default void onCityClick() {
        onConfirm();
    }

    @Override
    default void onQueryChanged(int addressType, PoiSelectParam param, String query) {
        onSelect(addressType, param, query);
    }

    @Override
    default void onSearchModeChanged(boolean hasFocus, EditText editText) {
        onFocusChanged(hasFocus, editText);
    }
}
