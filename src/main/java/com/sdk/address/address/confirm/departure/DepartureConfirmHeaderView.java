/*
 * Builds the departure-confirm header around one city-and-address item inflated from a layout, and
 * turns its edits and clicks into calls on a PoiSelectHeaderViewListener and to the selector
 * tracker. Callers set the listeners, then call setPoiSelectParam. That call stores a clone of the
 * param, registers the two text watchers and the click and clear listeners, and seeds a default
 * city from the start POI. Address-field edits go to onQueryChanged with the stored param, and
 * search-field edits go to onResult. The header listener must be set before any text changes or
 * clicks, because every handler calls it without a null check.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peltelin.driver.util.SystemServiceUtils;
import com.sdk.address.R;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.util.PoiSelectorTracker;
import com.sdk.address.widget.DepartureConfirmCityAndAddressItem;
import com.sdk.address.widget.PoiSelectEditTextErasable;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.city.RpcCity;

import poiselect.PoiSelectHeaderViewListener;

public class DepartureConfirmHeaderView extends ConstraintLayout {
    public static final String TAG = "DepartureConfirmHeader";

    /**
     * Called from the address field's click handler only while the item reports addressEditEnabled
     * as false.
     */
    public interface StartOnlyHeaderListener {
        void onStartOnlyClick();
    }

    public PoiSelectHeaderViewListener poiSelectHeaderListener = null;

    public StartOnlyHeaderListener startOnlyHeaderListener = null;

    public DepartureConfirmCityAndAddressItem cityAndAddressItem = null;

    /**
     * Holds the object returned by clone() on the argument of setPoiSelectParam; watchers,
     * trackers and initCityAndAddressItem read and write this object, not the caller's.
     */
    public PoiSelectParam poiSelectParam = null;
    /**
     * Stays null unless setPoiSelectParam finds a start POI; when set, it becomes the item's
     * default city.
     */
    public RpcCity startCity = null;
    /**
     * Only passed to the tracker calls, so it affects analytics and not layout.
     */
    public boolean mapDisplayMode = true;

    public boolean searchEnabled = false;

    /**
     * A false argument does nothing. The field is made focusable first because requestFocus has no
     * effect on a non-focusable view, and the soft keyboard is asked for 100 ms later through
     * postDelayed, after the focus request.
     */
    public void requestSearchFocus(boolean requestFocus) {
        if (requestFocus) {
            cityAndAddressItem.getSearchAddressEditTextErasable().setFocusable(true);
            cityAndAddressItem.getSearchAddressEditTextErasable().setFocusableInTouchMode(true);
            cityAndAddressItem.getSearchAddressEditTextErasable().requestFocus();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) SystemServiceUtils.getSystemService(getContext(), Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(cityAndAddressItem.getSearchAddressEditTextErasable(), 0);
                }
            }, 100);
        }
    }

    public DepartureConfirmCityAndAddressItem getCurrentFocusCityAddressItem() {
        return cityAndAddressItem;
    }

    /**
     * Registered on the item only when the param has both showSelectCity and canSelectCity set.
     * onSwitchCity records the switch before cancelling.
     */
    public DepartureConfirmCityAndAddressItem.ChangeModeListener changeModeListener = new DepartureConfirmCityAndAddressItem.ChangeModeListener() {
        @Override
        public void onChangeMode() {
            poiSelectHeaderListener.onCityClick();
        }

        @Override
        public void onSwitchCity() {
            PoiSelectorTracker.trackSwitchCity(mapDisplayMode, poiSelectParam, cityAndAddressItem.getCurrentRpcCity());

            poiSelectHeaderListener.onCancel();
        }
    };

    /**
     * Registered through setAddressWatcher with false, and through setSearchWatcher the other
     * watcher gets true; those flags are interpreted by the item.
     */
    public TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            AddressUtils.logDebug(TAG, "zrz2018queryDelay--afterTextChanged--isAddressEditViewEnableSearch==text==" + s);
            if (cityAndAddressItem == null) {
                return;
            }
            // When the item has a search target address, its city_id and the address are copied
            // into the param before the query is sent; otherwise the param keeps its earlier
            // values.
            if (cityAndAddressItem.getSearchTargetAddress() != null) {
                poiSelectParam.city_id = cityAndAddressItem.getSearchTargetAddress().city_id;
                poiSelectParam.searchTargetAddress = cityAndAddressItem.getSearchTargetAddress();
            }

            // A null Editable is sent as an empty string, so the listener always receives a
            // non-null query.
            poiSelectHeaderListener.onQueryChanged(poiSelectParam.addressType, poiSelectParam, s == null ? "" : s.toString());
        }
    };

    /**
     * Sends the whole current text of the search field to onResult, tagged with the param's
     * addressType.
     */
    public TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String query = s.toString();
            poiSelectHeaderListener.onResult(poiSelectParam.addressType, query);
        }
    };

    public DepartureConfirmHeaderView(Context context) {
        super(context);
        initView();
    }

    public DepartureConfirmHeaderView(Context context,
                                      @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating with this as the root makes the item with id poi_select_start a child, so
     * findViewById can return it. Most methods below use cityAndAddressItem without a null check.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.departure_confirm_city_address_header, this);
        cityAndAddressItem = findViewById(R.id.poi_select_start);
    }

    public void setPoiSelectHeaderViewListener(PoiSelectHeaderViewListener poiSelectViewListener) {
        this.poiSelectHeaderListener = poiSelectViewListener;
    }

    public void setOnStartOnlyHeaderViewListener(StartOnlyHeaderListener startOnlyHeaderListener) {
        this.startOnlyHeaderListener = startOnlyHeaderListener;
    }

    /**
     * Clears any typed address first, then shows the given airport address in the disabled text
     * view.
     */
    public void setPickAirportHeader(String airportPickAddress) {
        cityAndAddressItem.clearAddressText();
        cityAndAddressItem.setAddressTextViewDisable(airportPickAddress);
    }

    public DepartureConfirmCityAndAddressItem getStartPoiSearchItem() {
        return cityAndAddressItem;
    }

    /**
     * The value is in dp and is converted to pixels. The cast requires the item's layout params to
     * be LinearLayout.LayoutParams.
     */
    private void setSearchItemRightMargin(int rightMargin) {
        LinearLayout.LayoutParams searchLayoutParams = (LinearLayout.LayoutParams) cityAndAddressItem.getLayoutParams();
        searchLayoutParams.rightMargin = AddressUtils.dp2px(getContext(), rightMargin);
        cityAndAddressItem.setLayoutParams(searchLayoutParams);
    }

    /**
     * Padding is in pixels; left, top and right are reset to zero, not kept.
     */
    public void setBottomPadding(int bottomPadding) {
        setPadding(0, 0, 0, bottomPadding);
        applyLayoutParams(1, 0, 0, 0, bottomPadding);
    }

    public void applyLayoutParams(int gravity, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
    }

    /**
     * A null city is passed on to the item unchanged; only a null item makes this a no-op.
     */
    public void updateCity(final RpcCity currentCity) {
        AddressUtils.logDebug(TAG, "zrz2018--updateCity--befor");
        if (cityAndAddressItem != null) {
            cityAndAddressItem.setRpcCity(currentCity);
            cityAndAddressItem.refreshCityView();
        }
    }

    /**
     * Requires poiSelectParam to be set, since addressType is written before bindParam so the item
     * sees it.
     */
    public void initCityAndAddressItem() {
        cityAndAddressItem.setAddressWatcher(addressTextWatcher, false);
        cityAndAddressItem.setSearchWatcher(searchTextWatcher, true);
        poiSelectParam.addressType = 1;
        cityAndAddressItem.bindParam(poiSelectParam);
        if (poiSelectParam.showSelectCity && poiSelectParam.canSelectCity) {
            cityAndAddressItem.setChangeModeListener(changeModeListener);
        }

        // Order matters: the click is tracked, the host switches to search mode with the city edit
        // text, the item turns on its search-address watcher, and then onCancel closes the current
        // query.
        cityAndAddressItem.getTextSeclectCityView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // tracker - click city
                PoiSelectorTracker.trackSwitchCity(mapDisplayMode, poiSelectParam, cityAndAddressItem.getCurrentRpcCity());

                EditText origEditText = cityAndAddressItem.getSearchCityEditTextErasable();

                poiSelectHeaderListener.onSearchModeChanged(true, origEditText);

                cityAndAddressItem.setSearchAddressTextWatcher(true);

                poiSelectHeaderListener.onCancel();
            }
        });
    }

    public void enableSearch() {
        searchEnabled = true;
        cityAndAddressItem.enableSearch();
    }

    /**
     * The searchHint and start-POI checks below read the argument, while the listeners read the
     * stored clone through DepartureConfirmHeaderView.this. Address editing is turned off right
     * after the item is bound.
     */
    public void setPoiSelectParam(PoiSelectParam poiSelectParam) {
        this.poiSelectParam = poiSelectParam.clone();

        initCityAndAddressItem();

        cityAndAddressItem.setAddressEditViewEnableEdit(false);

        if (!TextUtils.isEmpty(poiSelectParam.searchHint)) {
            cityAndAddressItem.setAddressViewEditTextHint(poiSelectParam.searchHint);
        }

        cityAndAddressItem.getSearchAddressEditTextErasable().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PoiSelectorTracker.trackInputClick(mapDisplayMode, DepartureConfirmHeaderView.this.poiSelectParam,
                        cityAndAddressItem.getRpcPoi());
                if (!cityAndAddressItem.addressEditEnabled) {
                    startOnlyHeaderListener.onStartOnlyClick();
                }
            }
        });

        // The city comes from the start POI's base_info first and falls back to the pair's rpcCity
        // only when that conversion returns null.
        if (poiSelectParam.hasStartPoi()) {
            startCity = AddressUtils.toRpcCity(poiSelectParam.startPoiAddressPair.rpcPoi.base_info);

            if (startCity == null) {
                startCity = poiSelectParam.startPoiAddressPair.rpcCity;
            }
        }
        // The clear tracker gets the text still in the field when the clear listener runs, or an
        // empty string if there is none.
        cityAndAddressItem.getSearchAddressEditTextErasable().setClearListener(new PoiSelectEditTextErasable.ClearListener() {
            @Override
            public void onClear() {
                Editable etText = cityAndAddressItem.getSearchAddressEditTextErasable().getText();
                PoiSelectorTracker.trackConfirmClearQuery(DepartureConfirmHeaderView.this.poiSelectParam,
                        TextUtils.isEmpty(etText) ? "" : etText.toString());
            }
        });
        // No default city is pushed when neither source produced one.
        if (this.startCity != null) {
            cityAndAddressItem.setDefaultCity(this.startCity);
        }
    }

    public void refreshAddressItem() {
        cityAndAddressItem.refreshAddress();
    }

    /**
     * One flag drives three things: whether the city text is clickable, whether the address can be
     * edited and clicked, and whether the city drop arrow is VISIBLE or GONE.
     */
    public void setAddressCityEditViewEnableEditAndClick(boolean isAirportDest) {
        cityAndAddressItem.getTextSeclectCityView().setClickable(isAirportDest);
        cityAndAddressItem.setAddressEditViewEnableEditAndClick(isAirportDest);
        if (isAirportDest) {
            cityAndAddressItem.setCityDropViewVisible(View.VISIBLE);
        } else {
            cityAndAddressItem.setCityDropViewVisible(View.GONE);
        }
    }

    /**
     * Logs only whether the city is null, then updates the item the same way updateCity does.
     */
    public void setCitySelected(RpcCity currentCity) {
        AddressUtils.logDebug(TAG, "zrz2018-setCitySelected()--currentCity!=null" + (currentCity != null));
        updateCity(currentCity);
    }

    public void setMapDisplayMode(boolean mapDisplayMode) {
        this.mapDisplayMode = mapDisplayMode;
    }

    /**
     * Zeroes all four paddings, undoing setBottomPadding.
     */
    public void resetPadding() {
        setPadding(0, 0, 0, 0);
        applyLayoutParams(1, 0, 0, 0, 0);
    }
}
