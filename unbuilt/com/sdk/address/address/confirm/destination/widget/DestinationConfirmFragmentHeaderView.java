/*
 * Hosts one destination city-and-address item and connects its text watchers, focus listeners and
 * mode buttons to a PoiSelectHeaderViewListener. The layout is inflated in the constructor, so the
 * item exists before any other call. bindPoiSelectParam stores a clone of the param, runs
 * setupListeners to force the end address type and register callbacks, then uses any prefilled
 * point to seed the city and possibly the address. The stored param is shared state: the watchers
 * and focus listeners write city_id and searchTargetAddress into it before passing it on. The
 * callbacks use poiSelectHeaderViewListener without a null check, so it has to be set before
 * binding or user input.
 */
package com.sdk.address.address.confirm.destination.widget;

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

import com.peltelin.driver.util.DeviceUtils;
import com.sdk.address.R;
import com.sdk.address.address.confirm.destination.DestinationConfirmTracker;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.widget.PoiSelectEditTextErasable;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.city.RpcCity;

import poiselect.PoiSelectHeaderViewListener;

public class DestinationConfirmFragmentHeaderView extends ConstraintLayout {

    public static final String TAG = "DestinationConfirmHeaderView";

    public PoiSelectHeaderViewListener poiSelectHeaderViewListener = null;

    public OnEndOnlyHeaderViewListener endOnlyHeaderViewListener = null;

    public DestinationConfirmCityAndAddressItem endPoiSearchItem = null;

    public PoiSelectParam poiSelectParam = null;

    public RpcCity currentCity = null;

    /**
     * City mode logs a tracking event with the item's current city, then asks the listener to
     * cancel. Address mode asks the listener to focus the address. setupListeners installs this
     * only when the param allows both showing and selecting a city.
     */
    public DestinationConfirmCityAndAddressItem.OnChangeModeListener changeModeListener = new DestinationConfirmCityAndAddressItem.OnChangeModeListener() {
        @Override
        public void onCityModeClick() {
            DestinationConfirmTracker.trackDropOffCityClick(poiSelectParam, endPoiSearchItem.getCurrentRpcCity());
            poiSelectHeaderViewListener.onCancel();
        }

        @Override
        public void onAddressModeClick() {
            poiSelectHeaderViewListener.onAddressFocus();
        }
    };

    public DestinationConfirmFragmentHeaderView(Context context) {
        super(context);
        initView();
    }

    public DestinationConfirmFragmentHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating with this view as the root attaches the layout directly, so endPoiSearchItem is
     * found right away and is never null once construction ends.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.destination_confirm_city_address_header, this);
        endPoiSearchItem = (DestinationConfirmCityAndAddressItem) findViewById(R.id.poi_select_destination);
    }

    /**
     * Converts the dp value to pixels before applying it. The cast requires the item's parent in
     * the inflated layout to be a LinearLayout.
     */
    private void setSearchItemRightMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) endPoiSearchItem.getLayoutParams();
        params.rightMargin = AddressUtils.dp2px(getContext(), margin);
        endPoiSearchItem.setLayoutParams(params);
    }

    public RpcCity getCurrentCity() {
        return currentCity;
    }

    /**
     * Returns the same item as getEndPoiSearchItem, since the header holds only one item.
     */
    public DestinationConfirmCityAndAddressItem getCurrentFocusCityAddressItem() {
        return endPoiSearchItem;
    }

    public DestinationConfirmCityAndAddressItem getEndPoiSearchItem() {
        return endPoiSearchItem;
    }

    // Prefers the end point, falls back to the start point, and tags the chosen pair's address type.
    public final PoiSelectPointPair resolvePointPair(PoiSelectParam poiSelectParam) {
        // The pair is changed in place. bindPoiSelectParam passes the un-cloned param, so the type
        // tag is written onto the caller's pair object. The result is null when neither point is
        // present.
        PoiSelectPointPair pair = null;
        if (poiSelectParam.hasEndPoi()) {
            pair = poiSelectParam.endPoiAddressPair;
            pair.addressType = 2;
        } else if (poiSelectParam.hasStartPoi()) {
            pair = poiSelectParam.startPoiAddressPair;
            pair.addressType = 1;
        }
        return pair;
    }

    public void requestCityFocus() {
        endPoiSearchItem.focusCity();
    }

    /**
     * Changes only the item's displayed city. The currentCity field set in bindPoiSelectParam
     * keeps its value, so getCurrentCity does not reflect this call.
     */
    public void updateCity(RpcCity rpcCity) {
        AddressUtils.logDebug(TAG, "zrz2018--updateCity--befor");
        if (null != endPoiSearchItem) {
            endPoiSearchItem.setRpcCity(rpcCity);
            endPoiSearchItem.refresh();
        }
    }

    public void resetEndPoi() {
        endPoiSearchItem.reset();
    }

    public void setOnEndOnlyHeaderViewListener(OnEndOnlyHeaderViewListener listener) {
        this.endOnlyHeaderViewListener = listener;
    }

    public void setPoiSelectHeaderViewListener(PoiSelectHeaderViewListener poiSelectHeaderViewListener) {
        this.poiSelectHeaderViewListener = poiSelectHeaderViewListener;
    }

    public void bindPoiSelectParam(PoiSelectParam poiSelectParam, String isCityClick) {
        // The watchers and focus listeners later write into this stored clone, not into the
        // argument.
        this.poiSelectParam = poiSelectParam.clone();
        // This has to follow the assignment because setupListeners reads and changes
        // this.poiSelectParam.
        setupListeners();

        PoiSelectEditTextErasable.ClearListener clearListener = new PoiSelectEditTextErasable.ClearListener() {

            @Override
            public void onClear() {
                Editable endKeyText = endPoiSearchItem.getSearchAddressEditTextErasable().getText();
                // Tracking receives the text present when the clear icon is pressed, or an empty
                // string if the field was already empty.
                String keyStr = TextUtils.isEmpty(endKeyText) ? "" : endKeyText.toString();
                DestinationConfirmTracker.trackClearInputClick(DestinationConfirmFragmentHeaderView.this.poiSelectParam, keyStr);
            }
        };

        PoiSelectPointPair pointPair = resolvePointPair(poiSelectParam);
        // A prefilled point makes the address field read-only. A tap is then forwarded to
        // endOnlyHeaderViewListener instead, unless the item is in BUSINESS_CAR mode.
        if (null != pointPair) {
            endPoiSearchItem.setAddressEditViewEnableEdit(false);
            endPoiSearchItem.getSearchAddressEditTextErasable().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!endPoiSearchItem.BUSINESS_CAR) {
                        endOnlyHeaderViewListener.onAddressClick();
                    }
                }
            });
            // The city comes from the POI's base info first. The pair's own rpcCity is used only
            // when that conversion yields null.
            currentCity = AddressUtils.toRpcCity(pointPair.rpcPoi.base_info);
            if (null == currentCity) {
                currentCity = pointPair.rpcCity;
            }
            // Only an end point fills in the address text, and only when isCityClick is not
            // "default" (case ignored). For example, a param with only a start point is tagged 1,
            // so it sets the city but leaves the address empty.
            if (pointPair.addressType == 2 && !"default".equalsIgnoreCase(isCityClick)) {
                endPoiSearchItem.setPoiSelectPointPairValue(pointPair);
            }
        }
        endPoiSearchItem.getSearchAddressEditTextErasable().setClearListener(clearListener);
        // With no prefilled point on a first bind, currentCity stays null and the city text is
        // left unchanged.
        if (null != currentCity) {
            endPoiSearchItem.setCityText(currentCity);
        }
    }

    /**
     * Before forwarding, it copies the item's search target city and address into the shared param
     * so the listener searches in the chosen city. A null editable is sent as an empty string.
     */
    public TextWatcher addressSearchWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            AddressUtils.logDebug(TAG, "zrz2018queryDelay--afterTextChanged--isAddressEditViewEnableSearch==text==" + editable);
            if (endPoiSearchItem != null) {
                if (endPoiSearchItem.getSearchTargetAddress() != null) {
                    poiSelectParam.city_id = endPoiSearchItem.getSearchTargetAddress().city_id;
                    poiSelectParam.searchTargetAddress = endPoiSearchItem.getSearchTargetAddress();
                }
                poiSelectHeaderViewListener.onAddressTextChanged(
                        poiSelectParam.addressType
                        , poiSelectParam
                        , editable == null ? "" : editable.toString());
            }
        }
    };
    /**
     * Forwards the raw keyword with the param's address type, which setupListeners has already set
     * to 2.
     */
    public TextWatcher keywordWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String input = editable.toString();
            poiSelectHeaderViewListener.onResult(poiSelectParam.addressType, input);
        }
    };

    public void setupListeners() {
        endPoiSearchItem.setAddressWatcher(addressSearchWatcher, false);
        endPoiSearchItem.setKeywordWatcher(keywordWatcher, true);
        //when use, must set the Type to END
        poiSelectParam.addressType = 2;
        endPoiSearchItem.setPoiSelectParam(poiSelectParam);
        // Both flags have to be true. Otherwise mode clicks on the item reach no listener here.
        if (poiSelectParam.showSelectCity && poiSelectParam.canSelectCity) {
            endPoiSearchItem.setChangeModeListener(changeModeListener);
        }

        endPoiSearchItem.getSearchAddressEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // With a city present, it syncs the param, shows the clear icon only when there is
                // text, and immediately reports the current text. This lets results for existing
                // text appear without a new keystroke. It then enables the item's address watcher
                // and signals address focus. Without a city, only the keyboard request below runs.
                if (hasFocus) {
                    AddressUtils.logDebug(TAG, "zrz2018----onFocusChange---mEndPoiSearchItem.isCityEmpty()=" + endPoiSearchItem.isCityEmpty());
                    if (endPoiSearchItem != null && !endPoiSearchItem.isCityEmpty()) {
                        poiSelectParam.city_id = endPoiSearchItem.getSearchTargetAddress().city_id;
                        poiSelectParam.searchTargetAddress = endPoiSearchItem.getSearchTargetAddress();
                        Editable text = endPoiSearchItem.getSearchAddressEditTextErasable().getText();
                        endPoiSearchItem.getSearchAddressEditTextErasable().setClearIconVisible(!TextUtils.isEmpty(text));
                        poiSelectHeaderViewListener.onAddressTextChanged(
                                poiSelectParam.addressType
                                , poiSelectParam
                                , text != null ? text.toString() : "");
                        endPoiSearchItem.setSearchAddressTextWatcher(true);
                        poiSelectHeaderViewListener.onAddressFocus();
                    }
                    focusSearchInput(true);
                } else {
                    endPoiSearchItem.setSearchAddressTextWatcher(false);
                    endPoiSearchItem.getSearchAddressEditTextErasable().setClearIconVisible(false);
                    endPoiSearchItem.hideAddressPanel();
                }
            }
        });
        endPoiSearchItem.getSearchCityEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final EditText textSelectCity = endPoiSearchItem.getSearchCityEditTextErasable();
                // The listener hears about every city focus change, in both directions, before the
                // item reacts.
                poiSelectHeaderViewListener.onCityFocusChanged(hasFocus, textSelectCity);
                if (hasFocus) {
                    endPoiSearchItem.setSearchAddressTextWatcher(true);
                    // Focusing the city field leaves address mode by asking the listener to
                    // cancel.
                    poiSelectHeaderViewListener.onCancel();
                } else {
                    // The typed city query is cleared and the item refreshed so it shows the
                    // selected city again rather than the partial input.
                    textSelectCity.setText("");
                    endPoiSearchItem.setSearchAddressTextWatcher(false);
                    endPoiSearchItem.refresh();
                }
            }
        });
    }

    /**
     * Passing false does nothing. Passing true makes the address field focusable in touch mode and
     * requests focus. The keyboard is requested 100 ms later, after the focus change has had a
     * chance to settle.
     */
    public void focusSearchInput(final boolean enablePost) {
        if (enablePost) {
            endPoiSearchItem.getSearchAddressEditTextErasable().setFocusable(true);
            endPoiSearchItem.getSearchAddressEditTextErasable().setFocusableInTouchMode(true);
            endPoiSearchItem.getSearchAddressEditTextErasable().requestFocus();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) DeviceUtils.getSystemService(getContext(), Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(endPoiSearchItem.getSearchAddressEditTextErasable(), 0);
                }
            }, 100);
        }
    }

    /**
     * Enabling or disabling applies to three things together: the city view click, the address
     * field edit and click, and the city drop arrow. Disabled hides the arrow with GONE, so it
     * takes no space.
     */
    public void setAddressCityEditViewEnableEditAndClick(boolean enable) {
        endPoiSearchItem.getTextSeclectCityView().setClickable(enable);
        endPoiSearchItem.setAddressEditViewEnableEditAndClick(enable);
        endPoiSearchItem.setCityDropViewVisible(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Delegates to updateCity, so only the displayed city changes and currentCity is left as it
     * was.
     */
    public void setCitySelected(RpcCity rpcCity) {
        AddressUtils.logDebug(TAG, "zrz2018-setCitySelected()--currentCity!=null" + (rpcCity != null));
        updateCity(rpcCity);
    }

    /**
     * Used only while a prefilled point has made the address field read-only, to report taps on
     * it.
     */
    public interface OnEndOnlyHeaderViewListener {
        void onAddressClick();
    }
}
