/*
 * Inflates a city text and a search box into a horizontal row and keeps the shown city in the
 * public city field. setCity writes both the field and the text, so the two agree only when the
 * city is set through it.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.util.AddressUtils;
import com.sdk.poibase.model.city.RpcCity;

/**
 * One line of the place picker header: the city button and the place search box.
 */
public class PoiSelectCityAndAddressContainer extends LinearLayout {

    /** The city the search is in; null until one is known. */
    public RpcCity city;

    private final TextView cityView;
    private final PoiSelectEditTextErasable searchEdit;
    private boolean citySelectEnable = true;

    public PoiSelectCityAndAddressContainer(Context context) {
        this(context, null);
    }

    public PoiSelectCityAndAddressContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_city_and_address_item, this, true);
        cityView = findViewById(R.id.poi_select_item_city);
        searchEdit = findViewById(R.id.poi_select_item_search);
    }

    public TextView getCityView() {
        return cityView;
    }

    public PoiSelectEditTextErasable getSearchAddressEditTextErasable() {
        return searchEdit;
    }

    /** Shows the city; with refresh the search box keeps its text for a new search. */
    public void setCity(RpcCity city, boolean refresh) {
        this.city = city;
        // A null city shows no text.
        cityView.setText(city == null ? "" : AddressUtils.trimCityName(getContext(), city.name));
        if (!refresh) {
            // Emptying the box runs its text watchers as typing would; PoiSelectHeaderView passes
            // refresh true from bindParam, so binding keeps the typed text.
            searchEdit.setText("");
        }
    }

    public void setCitySelectEnable(boolean enable) {
        citySelectEnable = enable;
        // GONE removes the button and its space; the flag also lets the header view ignore a city
        // tap.
        cityView.setVisibility(enable ? VISIBLE : GONE);
    }

    public boolean isCitySelectEnable() {
        return citySelectEnable;
    }

    /** Puts the focus back into the search box. */
    public void resetFocus() {
        searchEdit.requestFocus();
        // Moves the cursor to the end of the text: with "Main St" in the box, the selection is at
        // 7.
        searchEdit.setSelection(searchEdit.getText() == null ? 0 : searchEdit.getText().length());
    }
}
