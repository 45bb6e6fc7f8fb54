/*
 * Inflates the header row and keeps it in one of two modes: address mode shows the erasable place
 * box, while city mode hides it and shows an emptied city box. The mode is held in cityMode, and
 * only switchToCityMode and switchToAddressMode change it, each moving focus and telling the
 * ChangeModeListener. City and cancel taps go through fixed handlers set in the constructor, which
 * call the listeners stored later by the setters. setKeyboardVisible always acts on the box of the
 * current mode.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.AddressParam;

/**
 * Header of the address page: the city button, the place search box and a cancel button. In city
 * mode the search box is replaced by a city search box; the {@link ChangeModeListener} is told of
 * each switch.
 */
public class AddressHeaderView extends LinearLayout {

    public interface ChangeModeListener {
        void onAddressMode();

        void onCityMode();
    }

    private final TextView cityView;
    private final EditTextErasable searchAddressEdit;
    private final EditText searchCityEdit;
    private final TextView cancelView;
    private ChangeModeListener changeModeListener;
    private OnClickListener cityClickListener;
    private OnClickListener cancelClickListener;
    /**
     * Read only by the cancel handler; without it, cancel in city mode always goes to the cancel
     * listener.
     */
    private AddressParam addressParam;
    private boolean cityMode;

    public AddressHeaderView(Context context) {
        this(context, null);
    }

    public AddressHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_address_header_view, this, true);
        cityView = findViewById(R.id.address_header_city);
        searchAddressEdit = findViewById(R.id.address_header_search_address);
        searchCityEdit = findViewById(R.id.address_header_search_city);
        cancelView = findViewById(R.id.address_header_cancel);
        cityView.setOnClickListener(v -> {
            if (cityClickListener != null) {
                cityClickListener.onClick(v);
            }
            // The outside listener runs first, then the header switches to city mode even when no
            // listener is set.
            switchToCityMode();
        });
        cancelView.setOnClickListener(v -> {
            // Cancel leaves city mode only for a positive city_id; otherwise the tap is passed on.
            // For example, in city mode with city_id 0, the tap reaches cancelClickListener and
            // the header stays in city mode.
            if (cityMode && addressParam != null && addressParam.city_id > 0) {
                switchToAddressMode();
            } else if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            }
        });
    }

    public void setAddressParam(AddressParam addressParam) {
        this.addressParam = addressParam;
    }

    public void setCity(String cityName) {
        cityView.setText(cityName);
    }

    public void setSelectCityVisible(boolean visible) {
        cityView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSelectCityEnable(boolean enable) {
        cityView.setEnabled(enable);
    }

    public void setSearchAddressEditText(String text) {
        searchAddressEdit.setText(text == null ? "" : text);
        // setText fires the added text watchers, and a null text becomes the empty string; the
        // caret is then put at the end.
        searchAddressEdit.setSelection(searchAddressEdit.getText().length());
    }

    public void setSearchAddressEditHint(String hint) {
        searchAddressEdit.setHint(hint);
    }

    public void setSearchAddressEditClearListener(EditTextErasable.ClearListener listener) {
        searchAddressEdit.setClearListener(listener);
    }

    public void addSearchAddressTextWatcher(TextWatcher watcher) {
        searchAddressEdit.addTextChangedListener(watcher);
    }

    public void addSearchCityTextWatcher(TextWatcher watcher) {
        searchCityEdit.addTextChangedListener(watcher);
    }

    public void setOnSearchAddressEditActionListener(TextView.OnEditorActionListener listener) {
        searchAddressEdit.setOnEditorActionListener(listener);
    }

    public void setCancelClickListener(OnClickListener listener) {
        this.cancelClickListener = listener;
    }

    public void setCityClickListener(OnClickListener listener) {
        this.cityClickListener = listener;
    }

    public void setChangeModeListener(ChangeModeListener listener) {
        this.changeModeListener = listener;
    }

    public String getSearchAddressEditText() {
        return searchAddressEdit.getText() == null ? "" : searchAddressEdit.getText().toString();
    }

    public String getSearchCityEditText() {
        return searchCityEdit.getText() == null ? "" : searchCityEdit.getText().toString();
    }

    public void switchToCityMode() {
        cityMode = true;
        searchAddressEdit.setVisibility(GONE);
        searchCityEdit.setVisibility(VISIBLE);
        // The city box is emptied on every entry, while the place box keeps its text for the
        // return to address mode.
        searchCityEdit.setText("");
        searchCityEdit.requestFocus();
        if (changeModeListener != null) {
            changeModeListener.onCityMode();
        }
    }

    public void switchToAddressMode() {
        cityMode = false;
        searchCityEdit.setVisibility(GONE);
        searchAddressEdit.setVisibility(VISIBLE);
        searchAddressEdit.requestFocus();
        if (changeModeListener != null) {
            changeModeListener.onAddressMode();
        }
    }

    public boolean isCityMode() {
        return cityMode;
    }

    public void setKeyboardVisible(boolean visible) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The box is chosen from cityMode at call time, so hiding after a mode switch uses the
        // window token of the box now shown.
        View target = cityMode ? searchCityEdit : searchAddressEdit;
        if (visible) {
            target.requestFocus();
            // Focus is requested first because the input method shows for the focused view;
            // SHOW_IMPLICIT marks the request as not made explicitly by the user.
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** Empties the place search box. */
    public void reset() {
        // Unlike EditTextErasable.clear, this does not call the clear listener; only the text
        // watchers hear of it.
        searchAddressEdit.setText("");
    }

    /** Sets the search box text again so its watchers search it again. */
    public void refreshSearchText() {
        String text = getSearchAddressEditText();
        // An empty box is left as it is, so its watchers are not fired for empty text.
        if (!TextUtils.isEmpty(text)) {
            setSearchAddressEditText(text);
        }
    }

    /** The user pressed search on the keyboard: the keyboard goes away. */
    public void onSearchAction() {
        setKeyboardVisible(false);
    }
}
