/*
 * A header view with one start-address item, made of a city field and an address search field,
 * that turns their typing, focus, clear and city actions into calls on a PoiSelectListener.
 * setPoiSelectParam stores param.clone() and calls setupSearchItem, which registers the watchers
 * and focus listeners; those callbacks then read and update the stored parameters and the shared
 * skipFocusSearch flag. The listener setters should run before the user can type or focus, since
 * several callbacks call poiSelectListener and poiSelectParam without a null check.
 * prepareForCityPick sets the flag so that the next address-focus gain skips its query.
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

import poiselect.PoiSelectListener;

import com.peltelin.driver.util.DeviceUtils;
import com.sdk.address.R;
import com.sdk.address.util.PoiSelectorTracker;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.widget.DepartureConfirmCityAndAddressItem;
import com.sdk.address.widget.PoiSelectEditTextErasable;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.city.RpcCity;

/**
 * The layout must contain a DepartureConfirmCityAndAddressItem with id poi_select_start, because
 * every method here works through startItem.
 */
public class DepartureConfirmFragmentHeaderView extends ConstraintLayout {

    public static final String TAG = "DepartureConfirmHeader";
    public PoiSelectListener poiSelectListener = null;
    public DepartureTextChangeListener textChangeListener = null;
    public StartOnlyHeaderListener startOnlyListener = null;

    public DepartureConfirmCityAndAddressItem startItem = null;
    /**
     * One-shot flag: set by prepareForCityPick and reset to false by the next address-field focus
     * gain, which skips its query while the flag is set.
     */
    public boolean skipFocusSearch = false;
    public PoiSelectParam poiSelectParam = null;
    public boolean mapDisplayMode = true;
    public RpcCity defaultCity = null;

    /**
     * Installed on the item only when the parameters allow both showing and selecting a city; a
     * city click becomes an edit click, and a city switch is tracked before the listener is told
     * to cancel.
     */
    public DepartureConfirmCityAndAddressItem.ItemListener itemListener =
            new DepartureConfirmCityAndAddressItem.ItemListener() {
                @Override
                public void onCityClick() {
                    poiSelectListener.onEditClick();

                }

                @Override
                public void onCitySwitch() {
                    PoiSelectorTracker.trackSwitchCity(mapDisplayMode, poiSelectParam,
                            startItem.getCurrentRpcCity());

                    poiSelectListener.onCancel();
                }
    };

    public DepartureConfirmFragmentHeaderView(Context context) {
        super(context);
        initViews();
    }

    public DepartureConfirmFragmentHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.departure_confirm_city_address_header,
                this);
        startItem = findViewById(R.id.poi_select_start);
    }

    /**
     * Returns the start item whatever field holds focus, the same as getStartPoiSearchItem.
     */
    public DepartureConfirmCityAndAddressItem getCurrentFocusCityAddressItem() {
        return startItem;
    }

    public DepartureConfirmCityAndAddressItem getStartPoiSearchItem() {
        return startItem;
    }

    /**
     * Fires a query on every text change of the search field, first copying the item's target
     * address and its city_id into the parameters so the query uses the item's city.
     */
    public TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            AddressUtils
                    .logDebug(TAG, "dev2018queryDelay--afterTextChanged--isAddressEditViewEnableSearch"
                            + "==text==" + text);
            if (startItem != null) {
                if (startItem.getSearchTargetAddress() != null) {
                    poiSelectParam.city_id = startItem.getSearchTargetAddress().city_id;
                    poiSelectParam.searchTargetAddress = startItem.getSearchTargetAddress();
                }

                // A null Editable is sent as an empty query, so the listener always gets a
                // non-null string.
                poiSelectListener.onAddressQuery(poiSelectParam.addressType,
                        poiSelectParam, text == null ? "" : text.toString());
            }

            // The text is also forwarded to textChangeListener, but only when it is non-empty and
            // the parameters carry a searchTextCallback; clearing the field triggers a query yet
            // no onSearchText.
            if (poiSelectParam != null && poiSelectParam.searchTextCallback != null
                    && !TextUtils.isEmpty(text) && textChangeListener != null) {
                textChangeListener.onSearchText(text.toString());
            }
        }
    };

    /**
     * 地址TextWatcher
     */
    public TextWatcher addressTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Reports the address field's full text as a result for the current address type on each
        // change.
        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();

            poiSelectListener.onResult(poiSelectParam.addressType, text);
        }
    };

    /**
     * Needs poiSelectParam to be set, since it writes addressType and reads the city flags;
     * setPoiSelectParam handles this by calling it right after storing the parameters.
     */
    public void setupSearchItem() {
        startItem.setSearchTextWatcher(searchTextWatcher, false);
        startItem.setAddressTextWatcher(addressTextWatcher, true);
        // The same address type value, 1, is passed to onPaddingChanged by the padding methods
        // below.
        poiSelectParam.addressType = 1;
        startItem.setParam(poiSelectParam);


        if (poiSelectParam.showSelectCity && poiSelectParam.canSelectCity) {
            startItem.setChangeModeListener(itemListener);
        }

        startItem.getSearchAddressEditTextErasable().setOnFocusChangeListener(
                new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On focus gain a query runs with the current text, e.g. focusing the
                        // field with "abc" and a set city shows the clear icon and queries "abc";
                        // an empty field hides the icon and queries "".
                        if (hasFocus) {
                            AddressUtils.logDebug(TAG, "dev2018----onFocusChange--mStartPoiSearchItem.getAddressType()==" + startItem
                                    .getAddressType() + "--mStartPoiSearchItem.isCityEmpty()="
                                    + startItem.isCityEmpty());
                            // The search below is skipped while the skip flag is set.
                            boolean skip = isSkipFocusSearch(DepartureConfirmFragmentHeaderView.this);
                            setSkipFocusSearch(DepartureConfirmFragmentHeaderView.this, false);
                            // A query and an edit-click notification are sent only when a city is
                            // set and the search is not skipped. Focus is requested again either way.
                            if (!skip && startItem != null && !startItem.isCityEmpty()) {
                                poiSelectParam.city_id = startItem.getSearchTargetAddress().city_id;
                                poiSelectParam.searchTargetAddress = startItem.getSearchTargetAddress();
                                Editable text = startItem.getSearchAddressEditTextErasable()
                                        .getText();

                                startItem.getSearchAddressEditTextErasable()
                                        .setClearIconVisible(!TextUtils.isEmpty(text));
                                poiSelectListener
                                        .onAddressQuery(poiSelectParam.addressType, poiSelectParam,
                                                text != null ? text.toString() : "");
                                startItem.setSearchAddressTextWatcher(true);
                                poiSelectListener.onEditClick();
                            }
                            // Reached after the skip check too, so the field is made focusable and
                            // the soft keyboard is requested even on a skipped search.
                            requestSearchFocus(true);
                        } else {
                            // Losing focus turns off the item's search-address watcher, hides the
                            // clear icon and resets the search view.
                            startItem.setSearchAddressTextWatcher(false);
                            startItem.getSearchAddressEditTextErasable()
                                    .setClearIconVisible(false);
                            startItem.resetSearchView();
                        }
                    }
                });
        startItem.getSearchCityEditTextErasable().setOnFocusChangeListener(
                new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        EditText eidtView = startItem.getSearchCityEditTextErasable();

                        // The listener hears every focus change of the city field, before either
                        // branch below runs.
                        poiSelectListener.onCityFocusChange(hasFocus, eidtView);
                        if (hasFocus) {
                            startItem.setSearchAddressTextWatcher(true);
                            poiSelectListener.onCancel();
                        } else {
                            // Leaving the city field empties its text and refreshes the item's
                            // city display.
                            eidtView.setText("");
                            startItem.setSearchAddressTextWatcher(false);
                            startItem.refreshCity();
                        }
                    }
                });
    }

    /**
     * The stored parameters come from param.clone(), while the fixed-start checks below read the
     * passed param.
     */
    public void setPoiSelectParam(PoiSelectParam param) {
        poiSelectParam = param.clone();
        setupSearchItem();

        // With a fixed start, the address field is made non-editable and a tap on it goes to
        // startOnlyListener while the item reports editing as disabled.
        if (param.isStartPoiFixed()) {
            startItem.setAddressEditViewEnableEdit(false);
            startItem.getSearchAddressEditTextErasable().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!startItem.editEnabled) {
                        startOnlyListener.onStartOnlyClick();
                    }
                }
            });

            // The default city is taken from the start POI's base info, and falls back to the
            // pair's own city when that yields null.
            defaultCity = AddressUtils
                    .toRpcCity(param.startPoiAddressPair.rpcPoi.base_info);

            if (defaultCity == null) {
                defaultCity = param.startPoiAddressPair.rpcCity;
            }

            startItem.setPoiSelectPointPairValue(param.startPoiAddressPair);
        }

        // Clearing the search field is tracked with its text at that moment, or "" when empty.
        startItem.getSearchAddressEditTextErasable().setClearListener(
                new PoiSelectEditTextErasable.ClearListener() {
                    @Override
                    public void onClear() {

                        Editable text = startItem.getSearchAddressEditTextErasable().getText();
                        PoiSelectorTracker.trackClearQuery(poiSelectParam,
                                TextUtils.isEmpty(text) ? "" : text.toString());
                    }
                });

        // defaultCity is a field, so a value set by an earlier fixed-start call is applied again
        // here even when the new parameters have no fixed start.
        if (defaultCity != null) {
            startItem.setDefaultCity(defaultCity);
        }
    }

    public void resetStartItem() {
        startItem.clearStart();
    }

    /**
     * Left, top and right padding are reset to zero; only the bottom keeps a value.
     */
    public void setBottomPadding(int paddingBottom) {
        setPadding(0, 0, 0, paddingBottom);
        onPaddingChanged(1, 0, 0, 0, paddingBottom);
    }

    /**
     * Empty hook called after each padding change; here it does nothing.
     */
    public void onPaddingChanged(int addressType, int l, int t, int r, int b) {
    }

    public void resetPadding() {
        setPadding(0, 0, 0, 0);
        onPaddingChanged(1, 0, 0, 0, 0);
    }

    /**
     * Passing false does nothing; it neither clears focus nor hides the keyboard.
     */
    public void requestSearchFocus(boolean requestFocus) {
        if (requestFocus) {
            startItem.getSearchAddressEditTextErasable().setFocusable(true);
            startItem.getSearchAddressEditTextErasable().setFocusableInTouchMode(true);
            startItem.getSearchAddressEditTextErasable().requestFocus();
            // The soft keyboard is shown 100 ms later on this view's message queue, after focus
            // has been requested.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager manager =
                            (InputMethodManager) DeviceUtils.getSystemService(getContext(),
                                    Context.INPUT_METHOD_SERVICE);

                    manager.showSoftInput(
                            startItem.getSearchAddressEditTextErasable(), 0);
                }
            }, 100);
        }
    }

    /**
     * The flag makes the address-focus gain that follows the city picker skip its query and
     * edit-click notifications.
     */
    public void prepareForCityPick() {
        skipFocusSearch = true;
        startItem.showCityPicker();
    }

    public void updateCity(RpcCity rpcCity) {
        AddressUtils.logDebug(TAG, "dev2018--updateCity--befor");
        // Without a start item the call is logged and otherwise ignored.
        if (startItem != null) {
            startItem.setRpcCity(rpcCity);

            startItem.refreshCity();
        }
    }

    /**
     * One flag drives clickability of the city selector, editing of the address field, and the
     * city drop view, which becomes VISIBLE for true and GONE for false.
     */
    public void setAddressCityEditViewEnableEditAndClick(boolean b) {
        startItem.getTextSeclectCityView().setClickable(b);
        startItem.setAddressEditViewEnableEditAndClick(b);
        startItem.setCityDropViewVisible(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Forwards the city, null included, to updateCity; the log only records whether it was null.
     */
    public void setCitySelected(RpcCity rpcCity) {
        RpcCity currentCity = rpcCity;

        AddressUtils.logDebug(TAG,
                "dev2018-setCitySelected()--currentCity!=null" + (currentCity != null));
        updateCity(currentCity);
    }

    /**
     * Returns the value it stored, so the call can sit inside an expression.
     */
    public static boolean setSkipFocusSearch(DepartureConfirmFragmentHeaderView departureConfirmFragmentHeaderView, boolean b) {
        departureConfirmFragmentHeaderView.skipFocusSearch = b;
        return b;
    }

    public static boolean isSkipFocusSearch(DepartureConfirmFragmentHeaderView departureConfirmFragmentHeaderView) {
        return departureConfirmFragmentHeaderView.skipFocusSearch;
    }

    public void setMapDisplayMode(boolean b) {
        mapDisplayMode = b;
    }

    public void setOnDepartureConfirmTextChangeListener(
            DepartureTextChangeListener locationListener) {
        textChangeListener = locationListener;
    }

    public void setOnStartOnlyHeaderViewListener(
            StartOnlyHeaderListener listener) {
        startOnlyListener = listener;
    }

    /**
     * The address view is reset before being disabled with the hint text shown.
     */
    public void setPickAirportHeader(String hint) {
        startItem.resetAddressView();
        startItem.setAddressTextViewDisable(hint);
    }

    public void setPoiSelectHeaderViewListener(PoiSelectListener listener) {
        poiSelectListener = listener;
    }

    /**
     * The item's layout params must be LinearLayout.LayoutParams, or the cast fails; right is in
     * dp, e.g. 16 becomes 16 times the screen density in pixels.
     */
    private void setSearchItemRightMargin(int right) {
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) startItem.getLayoutParams();

        params.rightMargin = AddressUtils.dp2px(getContext(), right);
        startItem.setLayoutParams(params);
    }

    /**
     * Receives non-empty search text only, and only when the parameters carry a
     * searchTextCallback.
     */
    public interface DepartureTextChangeListener {

        void onSearchText(String text);
    }

    /**
     * Called when the fixed, non-editable start address field is tapped.
     */
    public interface StartOnlyHeaderListener {

        void onStartOnlyClick();
    }
}
