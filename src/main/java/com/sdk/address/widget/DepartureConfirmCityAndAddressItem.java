/*
 * Builds its row in code: city text, drop arrow, a hidden city box and the address box, sized by
 * layout weights. Its state is the page param, the chosen city and the start place pair.
 * setPoiSelectPointPairValue is the one path that stores a pair, and it redraws both the address
 * and the city. Text reaches callers through watchers: address-box watchers are detached while
 * refreshAddress writes a place name, so only typing reaches them, while city-box watchers are
 * wrapped and forward only afterTextChanged. Many public methods are aliases of one another.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.util.AddressUtils;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

/**
 * The departure-confirm header's row: the city (a text with a drop arrow, and a box to type a
 * city in) and the start address box. It keeps the chosen city and start place; the search target
 * is the start place, or the city's centre when there is none. Watchers given with
 * {@code cityBox == true} listen to the city box and run only while the search watcher is on;
 * the others listen to the address box.
 */
public class DepartureConfirmCityAndAddressItem extends LinearLayout {

    /**
     * Has priority for city taps: when it is set, a tap on the city text goes here and the item
     * listener is skipped.
     */
    public interface ChangeModeListener {
        void onChangeMode();

        void onSwitchCity();
    }

    /**
     * Hears a city tap only when no change-mode listener is set.
     */
    public interface ItemListener {
        void onCityClick();

        void onCitySwitch();
    }

    /**
     * Both flags are written together by setAddressEditViewEnableEdit and record the address box's
     * editability for callers; this class never reads them.
     */
    public boolean addressEditEnabled = true;
    public boolean editEnabled = true;

    private TextView cityView;
    private ImageView cityDropView;
    private PoiSelectEditTextErasable cityEdit;
    private PoiSelectEditTextErasable addressEdit;
    private PoiSelectParam param;
    private RpcCity rpcCity;
    /**
     * Never null: every path that replaces it puts a fresh empty pair in place of null.
     */
    private PoiSelectPointPair pointPair = new PoiSelectPointPair();
    /**
     * False at first, so city-box watchers stay silent until setSearchAddressTextWatcher(true) is
     * called.
     */
    private boolean cityWatcherOn;
    private ChangeModeListener changeModeListener;
    private ItemListener itemListener;

    public DepartureConfirmCityAndAddressItem(Context context) {
        super(context);
        init();
    }

    public DepartureConfirmCityAndAddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        cityView = new TextView(getContext());
        cityDropView = new ImageView(getContext());
        cityDropView.setImageResource(R.drawable.departure_confirm_city_drop);
        cityEdit = new PoiSelectEditTextErasable(getContext());
        cityEdit.setHint(R.string.poi_one_address_city_hint);
        cityEdit.setVisibility(GONE);
        addressEdit = new PoiSelectEditTextErasable(getContext());
        addView(cityView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(cityDropView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Weights 1 and 2 split the width left after the city text and arrow. While the city box
        // is gone, the address box takes all of it; with both shown, 300 px left gives 100 and
        // 200.
        addView(cityEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(addressEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f));
        // A tap goes to one listener only, the change-mode listener first and then the item
        // listener; with neither set, it does nothing.
        cityView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeModeListener != null) {
                    changeModeListener.onChangeMode();
                } else if (itemListener != null) {
                    itemListener.onCityClick();
                }
            }
        });
    }

    /**
     * A null param is still stored, but the current place and city then stay as they were; the
     * same happens for a param without a start pair.
     */
    public void bindParam(PoiSelectParam poiSelectParam) {
        param = poiSelectParam;
        if (poiSelectParam != null && poiSelectParam.startPoiAddressPair != null) {
            setPoiSelectPointPairValue(poiSelectParam.startPoiAddressPair);
        }
    }

    public void setParam(PoiSelectParam poiSelectParam) {
        bindParam(poiSelectParam);
    }

    public int getAddressType() {
        // Without a param the type is 1; updatePoi stamps this type on every pair it builds.
        return param == null ? 1 : param.addressType;
    }

    public void setChangeModeListener(ChangeModeListener listener) {
        changeModeListener = listener;
    }

    /**
     * This overload takes the other listener type, so both can be held at once; the click order in
     * init decides which one hears a tap.
     */
    public void setChangeModeListener(ItemListener listener) {
        itemListener = listener;
    }

    /**
     * Only address-box watchers are kept here, so that refreshAddress can detach and reattach
     * them; the city-box wrappers aren't recorded and stay attached for the view's life.
     */
    private final java.util.List<TextWatcher> addressWatchers = new java.util.ArrayList<>();

    /**
     * Every call adds a watcher and none replaces an earlier one, so a watcher given twice hears
     * each change twice; a null watcher is ignored.
     */
    private void addWatcher(final TextWatcher watcher, boolean cityBox) {
        if (watcher == null) {
            return;
        }
        if (!cityBox) {
            addressEdit.addTextChangedListener(watcher);
            addressWatchers.add(watcher);
            return;
        }
        // The wrapper checks cityWatcherOn at each change, not when it is added, and never calls
        // the given watcher's other two callbacks.
        cityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cityWatcherOn) {
                    watcher.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * This setter and the next three all add through addWatcher; their names don't change what
     * they do.
     */
    public void setAddressWatcher(TextWatcher watcher, boolean cityBox) {
        addWatcher(watcher, cityBox);
    }

    public void setSearchWatcher(TextWatcher watcher, boolean cityBox) {
        addWatcher(watcher, cityBox);
    }

    public void setSearchTextWatcher(TextWatcher watcher, boolean cityBox) {
        addWatcher(watcher, cityBox);
    }

    public void setAddressTextWatcher(TextWatcher watcher, boolean cityBox) {
        addWatcher(watcher, cityBox);
    }

    /** Turns the city box's watchers on or off. */
    public void setSearchAddressTextWatcher(boolean on) {
        cityWatcherOn = on;
    }

    public PoiSelectEditTextErasable getSearchAddressEditTextErasable() {
        return addressEdit;
    }

    public PoiSelectEditTextErasable getSearchCityEditTextErasable() {
        return cityEdit;
    }

    public View getTextSeclectCityView() {
        return cityView;
    }

    public void setCityDropViewVisible(int visibility) {
        cityDropView.setVisibility(visibility);
    }

    public RpcCity getCurrentRpcCity() {
        return rpcCity;
    }

    public void setRpcCity(RpcCity city) {
        rpcCity = city;
    }

    public void setDefaultCity(RpcCity city) {
        // Fills in a city only when none is chosen yet, so a city already picked wins; the city
        // text is redrawn either way.
        if (rpcCity == null) {
            rpcCity = city;
        }
        refreshCity();
    }

    public boolean isCityEmpty() {
        return rpcCity == null;
    }

    public void refreshCity() {
        // A null city empties the city text.
        cityView.setText(rpcCity == null ? "" : AddressUtils.trimCityName(getContext(), rpcCity.name));
    }

    public void refreshCityView() {
        refreshCity();
    }

    public RpcPoi getRpcPoi() {
        return pointPair == null ? null : pointPair.rpcPoi;
    }

    public PoiSelectPointPair getPoiSelectPointPairValue() {
        return pointPair;
    }

    public void setPoiSelectPointPairValue(PoiSelectPointPair pair) {
        // The pair is kept as given, not copied, so later changes to it show up in getRpcPoi; a
        // pair without a city keeps the current city.
        pointPair = pair == null ? new PoiSelectPointPair() : pair;
        if (pointPair.rpcCity != null) {
            rpcCity = pointPair.rpcCity;
        }
        // The address is redrawn before the city: refreshAddress reads the new pair, and
        // refreshCity shows the city the pair may just have set.
        refreshAddress();
        refreshCity();
    }

    /** Shows this place in the address box; its city becomes the item's city. */
    public void updatePoi(RpcPoi poi, int sourceType) {
        PoiSelectPointPair pair = new PoiSelectPointPair(poi);
        pair.addressType = getAddressType();
        pair.sourceType = sourceType;
        // The place's own city wins; when that yields none, the current city is carried over, so
        // this path never clears the city.
        RpcCity city = poi == null ? null : AddressUtils.toRpcCity(poi.base_info);
        pair.rpcCity = city != null ? city : rpcCity;
        setPoiSelectPointPairValue(pair);
    }

    /** The start place's base info, or the city's centre when there is no start place; null with neither. */
    public RpcPoiBaseInfo getSearchTargetAddress() {
        RpcPoi poi = getRpcPoi();
        if (poi != null && poi.base_info != null) {
            // This is the held place's own object, not a copy, so changing it changes the held
            // place.
            return poi.base_info;
        }
        if (rpcCity == null) {
            return null;
        }
        // A fresh object on each call, carrying only the city's id, name, centre and coordinate
        // type, with no poi id or display name.
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.city_id = rpcCity.cityId;
        info.city_name = rpcCity.name;
        info.lat = rpcCity.lat;
        info.lng = rpcCity.lng;
        info.coordinate_type = rpcCity.coordinate_type;
        return info;
    }

    /** Shows the place's name; a filled-in name is no typed query, so the address watchers don't hear it. */
    public void refreshAddress() {
        RpcPoi poi = getRpcPoi();
        // Detaching first keeps a written-in name from looking like typing; with the watchers
        // attached, each one would treat the name as a query.
        for (TextWatcher w : addressWatchers) {
            addressEdit.removeTextChangedListener(w);
        }
        // A missing place, base info or display name leaves the box empty.
        addressEdit.setText(poi != null && poi.base_info != null && !TextUtils.isEmpty(poi.base_info.displayname)
                ? poi.base_info.displayname : "");
        for (TextWatcher w : addressWatchers) {
            addressEdit.addTextChangedListener(w);
        }
    }

    public void clearAddressItem() {
        // The city is kept; unlike refreshAddress, the watchers stay attached and hear the box go
        // empty.
        pointPair = new PoiSelectPointPair();
        addressEdit.setText("");
    }

    public void clearStart() {
        clearAddressItem();
    }

    public void clearAddressText() {
        // Only the box text is removed; the held place stays, so getSearchTargetAddress still
        // returns it.
        addressEdit.setText("");
    }

    public void resetAddressView() {
        clearAddressText();
        addressEdit.setHint("");
    }

    /** The address box shows this text and can't be edited. */
    public void setAddressTextViewDisable(String text) {
        // Written while the address watchers are attached, so they hear this text.
        addressEdit.setText(text);
        setAddressEditViewEnableEdit(false);
    }

    public void setAddressEditViewEnableEdit(boolean enable) {
        addressEditEnabled = enable;
        editEnabled = enable;
        // Changes focus and cursor only; clickability stays as it is unless
        // setAddressEditViewEnableEditAndClick is used.
        addressEdit.setFocusable(enable);
        addressEdit.setFocusableInTouchMode(enable);
        addressEdit.setCursorVisible(enable);
    }

    public void setAddressEditViewEnableEditAndClick(boolean enable) {
        setAddressEditViewEnableEdit(enable);
        addressEdit.setClickable(enable);
    }

    public void enableSearch() {
        setAddressEditViewEnableEdit(true);
    }

    public void setAddressViewEditTextHint(String hint) {
        addressEdit.setHint(hint);
    }

    /** Back from typing a place: the address box shows the chosen place again. */
    public void resetSearchView() {
        refreshAddress();
    }

    /** The city box is shown to type a city in. */
    public void showCityPicker() {
        cityEdit.setVisibility(VISIBLE);
        // The city text stays visible beside the box, and nothing in this class hides the box
        // again.
        cityEdit.requestFocus();
    }
}
