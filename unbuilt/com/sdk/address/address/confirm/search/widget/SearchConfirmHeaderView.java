/*
 * Header view that inflates a city-and-address item and binds it to a PoiSelectParam. bind clones
 * the parameter, sets up the city view and watchers, picks a target point from the search target,
 * then the end point, then the start point, works out the current city and fills the address field
 * according to the start source. Text changes and city actions go to PoiSelectHeaderViewListener,
 * and taps on the read-only address go to EndOnlyListener. Both listeners must be set before user
 * input, because the handlers call them without null checks.
 */
package com.sdk.address.address.confirm.search.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import headerlistener.PoiSelectHeaderViewListener;

import com.sdk.address.R;
import com.sdk.address.address.confirm.destination.DestinationConfirmTracker;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.widget.PoiSelectEditTextErasable;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

public class SearchConfirmHeaderView extends ConstraintLayout {

    public static final String TAG = "DestinationConfirmHeaderView";

    public interface EndOnlyListener {

        void onEndOnlyClick();

    }

    public PoiSelectHeaderViewListener poiSelectListener = null;
    public EndOnlyListener endOnlyListener = null;
    public DestinationConfirmCityAndAddressItem searchItem = null;
    /**
     * Holds the clone made in bind, and the watchers and the clear tracking read and change it.
     */
    public PoiSelectParam selectParam = null;
    public RpcCity currentCity = null;

    /**
     * Entering city mode asks the listener to switch, and leaving it is reported as a cancel.
     */
    public DestinationConfirmCityAndAddressItem.ChangeModeListener changeModeListener =
            new DestinationConfirmCityAndAddressItem.ChangeModeListener() {
                @Override
                public void onEnterCityMode() {
                    poiSelectListener.onChangeToCityMode();
                }

                @Override
                public void onExitCityMode() {
                    poiSelectListener.onCancel();
                }
            };


    public SearchConfirmHeaderView(Context context) {
        super(context);
        initView();
    }

    public SearchConfirmHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.search_confirm_city_address_header, this);

        searchItem = findViewById(R.id.poi_select_search);
    }

    public RpcCity getCurrentCity() {
        return currentCity;
    }

    public DestinationConfirmCityAndAddressItem getEndPoiSearchItem() {
        return searchItem;
    }

    /**
     * Matching ignores case, and any other source, null included, gives false.
     */
    public final boolean isMapChooseSource(String source) {
        //来自sug页面、点击map_bottom进行地图选点
        return "sug_bottom_map_choose_t".equalsIgnoreCase(source) ||
                "top_tip_content_search_entrance".equalsIgnoreCase(source);
    }

    /**
     * Whether the end poi should not be filled in for a top-tab map choose source.
     */
    public final boolean shouldSkipEndPoi(final PoiSelectParam selectParam, String source) {

        // For every other source this returns false without reading selectParam. It returns true
        // only for the top-tab source when the end pair exists and is valid.
        if (!"top_tab_map_choose_t".equalsIgnoreCase(source)) {
            return false;
        }
        return selectParam.endPoiAddressPair != null
                && selectParam.endPoiAddressPair.isValid();
    }

    public void resetSearchAddress() {
        searchItem.resetSearchAddress();
    }

    /**
     * The search target is wrapped in a new pair, while the end and start branches reuse the
     * parameter's own pair objects and overwrite their addressType (2 for end, 1 for start). The
     * result is null when none of the three is present.
     */
    private PoiSelectPointPair resolvePointPair(PoiSelectParam localParams) {
        PoiSelectPointPair targetPair = null;
        if (localParams.searchTargetAddress != null) {
            RpcPoi poi = new RpcPoi(localParams.searchTargetAddress);
            targetPair = new PoiSelectPointPair(poi);
            targetPair.addressType = 2;
        } else if (localParams.hasEndPoi()) { //addressType is 2 because this is an endPoi searchItem
            targetPair = localParams.endPoiAddressPair;
            targetPair.addressType = 2;
        } else if (localParams.hasStartPoi()) {
            targetPair = localParams.startPoiAddressPair;
            targetPair.addressType = 1;
        }
        return targetPair;
    }

    public void bind(final PoiSelectParam selectParam, String startSource) {
        // 填充城市
        this.selectParam = selectParam.clone();
        // This must follow the clone, because setupCityView reads this.selectParam.
        setupCityView();

        // The target is resolved from the parameter as passed, not from the clone.
        PoiSelectPointPair targetPair = resolvePointPair(selectParam);
        //设置搜索地址不可编辑状态
        searchItem.setAddressEditViewEnableEdit(false);
        // Because the address field cannot be edited, a tap outside city mode is routed to
        // endOnlyListener.
        searchItem.getSearchAddressEditTextErasable().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!searchItem.isCityMode) {
                    endOnlyListener.onEndOnlyClick();
                }

            }
        });

        if (targetPair != null) {
            // Fall back to the pair's own city when none can be derived from the poi
            currentCity = AddressUtils.toRpcCity(targetPair.rpcPoi.base_info);
            if (currentCity == null) {
                currentCity = targetPair.rpcCity;
            }

            // 设置终点
            if (isMapChooseSource(startSource)) {
                searchItem.setMapChoosePointPair(targetPair, selectParam.query);
            } else if (targetPair.addressType == 2 && !shouldSkipEndPoi(selectParam, startSource)) {
                searchItem.setPoiSelectPointPairValue(targetPair);
            }
        }
        searchItem.getSearchAddressEditTextErasable().setClearListener(new PoiSelectEditTextErasable.ClearListener() {
            @Override
            public void onClear() {
                searchItem.getSearchAddressEditTextErasable().getText();
                // Tracking reports the cloned parameter, not the caller's.
                DestinationConfirmTracker.trackDropOffClearClick(SearchConfirmHeaderView.this.selectParam);
            }
        });
        // If no city could be derived, the item keeps whatever city it already had.
        if (currentCity != null) {
            searchItem.setCity(currentCity);
        }
    }

    public void setupCityView() {

        searchItem.setCityTextWatcher(cityTextWatcher, false);
        searchItem.setAddressTextWatcher(addressTextWatcher, true);

        // addressType is forced to 2 before binding, and the watchers later pass it to the
        // listener.
        selectParam.addressType = 2;
        searchItem.bindParam(selectParam);
        // Switching into city mode is only wired when the city is both shown and selectable.
        if (selectParam.showSelectCity && selectParam.canSelectCity) {
            searchItem.setChangeModeListener(changeModeListener);
        }
        // 设置城市选择事件
        searchItem.getTextSeclectCityView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText cityEditText = searchItem.getSearchCityEditTextErasable();
                poiSelectListener.onSelectCityClick(true, cityEditText);
                searchItem.setSearchAddressTextWatcher(true);
                poiSelectListener.onCancel();
            }
        });
    }

    public void setOnEndOnlyHeaderViewListener(EndOnlyListener listener) {
        this.endOnlyListener = listener;
    }

    public void setPoiSelectHeaderViewListener(PoiSelectHeaderViewListener l) {
        this.poiSelectListener = l;
    }


    public TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the item has a search target, its city id and address are copied into the clone
            // before the listener gets the clone and the text, with null text sent as an empty
            // string.
            if (null != searchItem) {
                if (searchItem.getSearchTargetAddress() != null) {
                    selectParam.city_id = searchItem.getSearchTargetAddress().city_id;
                    selectParam.searchTargetAddress = searchItem.getSearchTargetAddress();
                }
                poiSelectListener.onCityTextChanged(selectParam.addressType, selectParam, s == null ? "" :
                        s.toString());
            }
        }
    };

    public TextWatcher addressTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String query = s.toString();
            poiSelectListener.onResult(selectParam.addressType, query);

        }
    };
}
