/*
 * Wraps a PoiSelectCityAndAddressContainer and turns events from its city view and search box into
 * PoiSearchListener calls. The citySearching flag routes typed text: a city tap sets it and
 * afterTextChanged then sends onResult, while search clears it and text goes out as onTextChanged
 * plus onItemSelected. Text set by code goes through setText, which raises settingText so the
 * watcher ignores it. onQuery does nothing until both a listener and a param are set, so
 * bindParam, setPoiSelectParam or search must run first.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sdk.address.R;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.city.RpcCity;

import app.address.ui.PoiSearchListener;

/**
 * Header of the place picker: the city and the search box. A tap on the city asks the page for
 * the city list (onCancel) and the box then filters cities (onResult); otherwise each text change
 * is a place query (onTextChanged and onItemSelected), an emptied box is onTextCleared.
 */
public class PoiSelectHeaderView extends FrameLayout {

    private final PoiSelectCityAndAddressContainer item;
    private PoiSearchListener listener;
    private PoiSelectParam param;
    /**
     * True while the box filters the city list. It also keeps onTextCleared from firing.
     */
    private boolean citySearching;
    /**
     * Raised only while setText writes the box, so afterTextChanged, which the write triggers,
     * ignores the change.
     */
    private boolean settingText;

    public PoiSelectHeaderView(Context context) {
        this(context, null);
    }

    public PoiSelectHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_poi_select_header, this, true);
        item = findViewById(R.id.poi_select_header_item);
        item.getCityView().setOnClickListener(v -> {
            // A city tap does nothing while the container has city selection turned off.
            if (!item.isCitySelectEnable()) {
                return;
            }
            // citySearching is set after setAddressEditIsEditable, because that call can clear the
            // flag when a city is already set.
            setAddressEditIsEditable(true);
            citySearching = true;
            // Empties the box without sending a query, since settingText hides this change from
            // the watcher.
            setText("");
            item.getSearchAddressEditTextErasable().setHint(R.string.poi_one_address_city_search_hint);
            if (listener != null) {
                listener.onCancel();
            }
        });
        item.getSearchAddressEditTextErasable().setOnFocusChangeListener((v, hasFocus) -> {
            if (listener != null) {
                listener.onFocusChanged(hasFocus, item.getSearchAddressEditTextErasable());
                listener.onSearchFocusChanged(hasFocus, item.getSearchAddressEditTextErasable());
            }
        });
        item.getSearchAddressEditTextErasable().setClearListener(() -> {
            // Clearing the box is not reported while the city list is being searched.
            if (listener != null && !citySearching) {
                listener.onTextCleared();
            }
        });
        item.getSearchAddressEditTextErasable().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingText) {
                    // Only user edits and setSearchText(text, true) reach this point; a null
                    // Editable becomes "".
                    onQuery(s == null ? "" : s.toString());
                }
            }
        });
    }

    private void onQuery(String text) {
        if (listener == null || param == null) {
            return;
        }
        if (citySearching) {
            // In city mode the text goes out as the city filter.
            listener.onResult(param.addressType, text);
        } else {
            // A place query fires both callbacks, in this order, with the same text.
            listener.onTextChanged(param.addressType, param, text);
            listener.onItemSelected(param.addressType, param, text);
        }
    }

    public void setPoiSelectHeaderViewListener(PoiSearchListener listener) {
        this.listener = listener;
    }

    /** Takes the page's param: its city and hint. */
    public void bindParam(PoiSelectParam param) {
        this.param = param;
        RpcCity city = null;
        // The city is taken from the start place's own city, then from the target address, then
        // from the start place's base info. With none of these, setCity gets null.
        if (param.hasStartPoi() && param.startPoiAddressPair.rpcCity != null) {
            city = param.startPoiAddressPair.rpcCity;
        } else if (param.searchTargetAddress != null) {
            city = param.searchTargetAddress.toRpcCity();
        } else if (param.hasStartPoi()) {
            city = param.startPoiAddressPair.rpcPoi.base_info.toRpcCity();
        }
        item.setCity(city, true);
        // The default hint is used when searchHint is null or empty.
        item.getSearchAddressEditTextErasable().setHint(TextUtils.isEmpty(param.searchHint)
                ? getContext().getString(R.string.poi_one_address_search_hint) : param.searchHint);
    }

    public void setPoiSelectParam(PoiSelectParam param) {
        bindParam(param);
    }

    public PoiSelectCityAndAddressContainer getCurrentFocusCityAddressItem() {
        return item;
    }

    /** Without a city the box only tells the user to pick one. */
    public void showPoiHint() {
        item.getSearchAddressEditTextErasable().setHint(R.string.poi_one_address_choose_city_first);
    }

    public void setAddressEditIsEditable(boolean editable) {
        item.getSearchAddressEditTextErasable().setFocusable(editable);
        item.getSearchAddressEditTextErasable().setFocusableInTouchMode(editable);
        if (editable) {
            // Making the box editable keeps city mode only while no city is set; making it
            // read-only leaves the flag unchanged.
            citySearching = citySearching && item.city == null;
        }
    }

    /** Searches the query for the page: the city list closes and the query is searched again. */
    public void search(int addressType, PoiSelectParam param, String query) {
        // search always leaves city mode, even when param is null.
        citySearching = false;
        if (param != null) {
            this.param = param;
            bindHint();
            RpcCity city = item.city;
            // A city with an id above zero overwrites the param's city id and target address, so
            // the query is searched in the city shown in the header.
            if (city != null && city.cityId > 0) {
                param.city_id = city.cityId;
                param.searchTargetAddress = com.sdk.address.util.AddressUtils.toRpcDrariTixInfo(city, getContext());
            }
        }
        // setText is silent, so the onQuery call below sends the query exactly once.
        setText(query);
        onQuery(query == null ? "" : query);
    }

    private void bindHint() {
        item.getSearchAddressEditTextErasable().setHint(TextUtils.isEmpty(param.searchHint)
                ? getContext().getString(R.string.poi_one_address_search_hint) : param.searchHint);
    }

    /** Sets the box text; with search the text is searched as if typed. */
    public void setSearchText(String text, boolean search) {
        if (search) {
            // Writing to the box without the settingText guard lets the watcher pass the text to
            // onQuery.
            item.getSearchAddressEditTextErasable().setText(text == null ? "" : text);
        } else {
            setText(text);
        }
        item.resetFocus();
    }

    private void setText(String text) {
        settingText = true;
        item.getSearchAddressEditTextErasable().setText(text == null ? "" : text);
        settingText = false;
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }
}
