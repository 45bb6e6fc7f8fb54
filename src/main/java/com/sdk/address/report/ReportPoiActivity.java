/*
 * A wrong-address report screen. onCreate reads a cloned PoiSelectParam, the origin page, the
 * location type and an optional preloaded POI list from the launching Intent. It adjusts the param
 * for reporting and wires a PoiSelectHeaderView and a BottomAddressRvContainer to an
 * AddressPresenter. The presenter's PoiSelectView callbacks are forwarded to the container where
 * handled; the rest are empty. Reporting a list item, or tapping add-new in the empty view, calls
 * AddressReportHelper.reportPoiWithParams with location_type, entrance_type and userid values. A
 * local broadcast receiver registered at the end of onCreate finishes the screen on
 * POPUP_FINISH_BROADCAST, and it is unregistered at most once, by the broadcast or by onDestroy.
 */
package com.sdk.address.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.keyreport.ReportEntry;
import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.bottom.AddressSelectListener;
import com.sdk.address.address.bottom.BottomAddressRvContainer;
import com.sdk.address.address.bottom.type.PoiSelectType;
import com.sdk.address.address.view.PoiSelectView;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.DimenUtil;
import com.sdk.address.util.StatusBarUtils;
import com.sdk.address.widget.PoiSelectCityAndAddressContainer;
import com.sdk.address.widget.PoiSelectHeaderView;
import com.sdk.address.widget.empty.EmptyView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;
import java.util.HashMap;

import app.address.ui.PoiSearchListener;

import np.ReportConstants;

import org.jetbrains.annotations.Nullable;

import presenter.AddressPresenter;

public class ReportPoiActivity extends BaseActivity implements PoiSelectView {

    public static final String TAG = "ReportPoiActivity";
    public static final boolean DEBUG = false;
    /**
     * Intent extra keys read in onCreate. EXTRA_FROM_SUG and EXTRA_FROM_REC are also the values of
     * the from_page extra that onReportError compares against.
     */
    public static final String EXTRA_RPC_POI_LIST = "rpc_poi_list";
    public static final String EXTRA_POI_SELECT_PARAM = "poi_select_param ";
    public static final String EXTRA_SEARCH_TARGET_ADDRESS = "search_target_address";
    public static final String EXTRA_FROM_PAGE = "from_page";
    public static final String EXTRA_LOCATION_TYPE = "location_type";
    public static final String EXTRA_FROM_SUG = "from_sug";
    public static final String EXTRA_FROM_REC = "from_rec";

    /**
     * Assigned in onCreate; the null checks in the view callbacks guard calls that arrive before
     * that.
     */
    public BottomAddressRvContainer addressContainer;

    /**
     * Clone of the param from the launching Intent, or null when that extra is missing; onCreate
     * edits this copy for the report screen.
     */
    public PoiSelectParam<?, ?> poiSelectParam;
    public String fromPage;//用于上报，上报的entrance_type
    public String locationType;//用于上报，上报的location_type


    /**
     * 处理报错，搜索处Header的回调
     */
    public final PoiSearchListener headerViewListener = new PoiSearchListener() {

        @Override
        public void onSearchFocusChanged(boolean gainFocus, EditText view) {

        }

        @Override
        public void onSearchClick() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onResult(int resultCode, String requestCode) {

        }

        @Override
        public void onItemSelected(int quickType, PoiSelectParam poiSelectParam, String query) {
            // The only header callback with behavior: a quick-type selection is forwarded to the
            // list container.
            if (addressContainer != null) {
                addressContainer.notifyItemSelected(quickType, poiSelectParam, query);
            }
        }
    };

    /**
     * 处理报错，recSug列表的回调
     */
    public final AddressSelectListener addressSelectListener = new AddressSelectListener() {

        @Override
        public void onAddressClick(final RpcPoi addressResult) {
        }

        @Override
        public void onClearClick() {
        }

        @Override
        public void onAddressTextChanged(final String address) {
        }

        @Override
        public void onParamChanged(@Nullable final PoiSelectParam<?, ?> param) {
        }

        /**
         * 实现报错回调，上报报错链路
         */
        @Override
        public void onReportError(RpcPoi addressResult, boolean isRec) {
            // Without base_info there is no POI to describe, so nothing is tracked or reported.
            if (addressResult == null || addressResult.base_info == null) {
                return;
            }
            // The choose-POI track event is sent only for a non-empty poi_id; the report itself
            // still goes out without one.
            if (!TextUtils.isEmpty(addressResult.base_info.poi_id)) {
                AddressTrack.reportChoosePoi(addressResult.base_info.poi_id);
            }
            HashMap<String, String> reportParamsMap = new HashMap<>();
            // Falls back to an empty user id when there is no param or no user-info callback.
            String uid = poiSelectParam != null && poiSelectParam.getUserInfoCallback != null ?
                    poiSelectParam.getUserInfoCallback.getUid() : "";
            String entraceType = "";//0推荐,1搜索
            // Any other fromPage, including null, leaves entrance_type as an empty string.
            if (EXTRA_FROM_REC.equals(fromPage)) {
                entraceType = "0";
            } else if (EXTRA_FROM_SUG.equals(fromPage)) {
                entraceType = "1";
            }
            // An explicit location_type extra wins; otherwise it is "0" for sug and "7" for
            // everything else, e.g. from_rec or a null fromPage gives "7".
            if (locationType != null) {
                reportParamsMap.put("location_type", locationType);
            } else {
                reportParamsMap.put("location_type", EXTRA_FROM_SUG.equals(fromPage) ?
                        "0" : "7");
            }
            reportParamsMap.put("entrance_type", entraceType);
            reportParamsMap.put("userid", uid);
            // The item's base_info becomes the reported POI, so its id, address, name and
            // coordinates fill the PoiInfo.
            AddressReportHelper.reportPoiWithParams(ReportPoiActivity.this, poiSelectParam,
                    ReportEntry.DetailPageType.TYPE_REPORT_ERROR, addressResult.base_info, reportParamsMap);
        }
    };

    /**
     * 处理新增地址，empty View的回调
     */
    public final EmptyView.OnEmptyListener<Object> emptyViewListener =
            new EmptyView.OnEmptyListener<Object>() {

                @Override
                public void onAddNewClick() {
                    //上报新增按钮
                    AddressReportHelper.reportPoiWithParams(ReportPoiActivity.this, poiSelectParam,
                            ReportEntry.DetailPageType.TYPE_ADD_NEW, null,
                            addressContainer.getEmptyViewReportNewEntranceParam());
                }

                @Override
                public void onEmptyItemClick(Object item) {

                }
            };

    /**
     * One-shot: it unregisters itself before checking the action, so after any delivered broadcast
     * it receives no more.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            releaseReceiver();
            if (action.equals(ReportConstants.POPUP_FINISH_BROADCAST)) {
                finish();

            }
        }
    };

    /**
     * Safe to call twice: nulling receiver makes the later call from onDestroy a no-op. The
     * IllegalArgumentException from unregistering a receiver that isn't registered is ignored.
     */
    public final void releaseReceiver() {
        if (receiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {

            }
            receiver = null;
        }

    }

    @Override
    public void onPoiSelected(RpcPoi address) {

    }


    @Override
    public void onEmptyResult() {
        if (addressContainer != null) {
            addressContainer.showEmptyView();
        }
    }

    @Override
    public void onSearchTextUpdated(boolean isFrom, String query) {
        if (addressContainer != null) {
            addressContainer.updateSearchText(isFrom, query);
        }
    }

    @Override
    public void onDataChanged() {
        if (addressContainer != null) {
            addressContainer.notifyDataChanged();
        }
    }

    @Override
    public void onCityNameChanged(@androidx.annotation.Nullable String cityName) {
        if (addressContainer != null) {
            addressContainer.setCityName(cityName);
        }
    }

    @Override
    public void onRecSugLoaded(boolean isCache, RpcRecSug.RecSugSource source, ArrayList<RpcPoi> poiList) {

    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        if (addressContainer != null) {
            // Refresh is enabled only on a fresh start, not when the activity is recreated from
            // saved state.
            boolean refreshEnable = savedInstanceState == null;
            addressContainer.loadContent(refreshEnable,
                    poiSelectParam == null ? "" : poiSelectParam.query, false);
        }
        // The query is cleared after being handed to loadContent, so it seeds the first load only.
        if (poiSelectParam != null) {
            poiSelectParam.query = null;
        }
    }

    @Override
    public void onRecSugChanged(boolean isCache, RpcRecSug recSug) {
        if (addressContainer != null) {
            addressContainer.setRecSug(isCache, recSug);
        }
    }

    @Override
    public void onPoiItemChanged(int i, RpcPoi rpcPoi) {

    }

    @Override
    public void onCommonPoiSelected(RpcCommonPoi commonPoi) {

    }

    @Override
    public void onCommonPoiChanged(RpcCommonPoi rpcCommonPoi) {

    }

    @Override
    public void onPoiListLoaded(final ArrayList<RpcPoi> poiList) {

    }

    @Override
    public void onTabChanged(int type) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // Status-bar styling is applied before super.onCreate and the layout are set up.
        StatusBarUtils.setDefaultTranslucentStatusBar(this);
        super.onCreate(savedInstanceState);

        //初始化layout和toolbar
        setContentView(R.layout.activity_poi_select);
        getContentLayout().setBackgroundColor(ResourcesCompat.getColor(getResources(),
                R.color.poi_select_content_view_bg_color, null));
        setToolbarVisibility(View.VISIBLE);
        getToolbar().setBackground(null);
        setTitle(getString(R.string.poi_one_address_address_wrong));
        // The back and cancel buttons are hidden, so only the toolbar and system back remain.
        findViewById(R.id.poi_select_back_view).setVisibility(View.GONE);
        findViewById(R.id.poi_select_cancel_button).setVisibility(View.GONE);

        //初始化headerView
        final PoiSelectHeaderView headerView = findViewById(R.id.poi_select_header_view);
        headerView.setBackground(null);
        //初始化containerView
        addressContainer = findViewById(R.id.poi_select_bottom_address_list_view);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The 10dp value is reused for the header's left, right and bottom padding and for the
        // edit text's left margin below.
        int padleft = DimenUtil.dpToPx(this, 10);
        headerView.setContentPadding(padleft, 0, padleft, padleft);
        headerView.setPoiSelectHeaderViewListener(headerViewListener);

        //初始化参数
        Intent intent = getIntent();
        PoiSelectParam endParam = (PoiSelectParam) intent.getSerializableExtra(EXTRA_POI_SELECT_PARAM);
        // When the extra is missing, poiSelectParam stays null and the rest of onCreate runs with
        // null checks.
        poiSelectParam = endParam == null ? null : endParam.clone();
        fromPage = (String) intent.getSerializableExtra(EXTRA_FROM_PAGE);
        locationType = (String) intent.getSerializableExtra(EXTRA_LOCATION_TYPE);

        if (poiSelectParam != null) {
            //重置Param里面的参数
            poiSelectParam.requestScene = "";
            poiSelectParam.searchTextCallback = null;
            poiSelectParam.hideHomeCompany = true;
            poiSelectParam.isShowCommonAddress = false;
            poiSelectParam.isDispalyDestinationMapEntranceV6 = false;
            poiSelectParam.isShowLocation = false;
            poiSelectParam.searchHint = getResources().getString(R.string.poi_one_address_enter_address_to_search);

            // Home (3) and company (4) become 2, which ADDRESS_TYPE_NAMES reports as dropoff.
            if (poiSelectParam.addressType == 3 || poiSelectParam.addressType == 4) {
                poiSelectParam.addressType = 2;
            }
            // The Intent's target address is used only when the param doesn't already carry one.
            if (poiSelectParam.searchTargetAddress == null) {
                poiSelectParam.searchTargetAddress =
                        (RpcPoiBaseInfo) intent.getParcelableExtra(EXTRA_SEARCH_TARGET_ADDRESS);
            }
            headerView.setPoiSelectParam(poiSelectParam);
            headerView.setSearchText(poiSelectParam.query, false);
        }

        //去掉选择城市的功能，并调整输入框的边距
        final PoiSelectCityAndAddressContainer addressContainerView =
                headerView.getCurrentFocusCityAddressItem();
        View clearEditText = null;
        // City selection is turned off on the focused item; the erasable edit text may be absent.
        if (addressContainerView != null) {
            addressContainerView.setCitySelectEnable(false);
            clearEditText = addressContainerView.getSearchAddressEditTextErasable();
        }
        if (clearEditText != null) {
            clearEditText.setPadding(clearEditText.getPaddingLeft(), clearEditText.getPaddingTop(),
                    DimenUtil.dpToPx(this, 14.5f), clearEditText.getPaddingBottom());
            params = clearEditText.getLayoutParams();
        } else {
            // With no edit text, params is null, so the instanceof check fails and the margin step
            // is skipped.
            params = null;
        }
        // Only the left margin is replaced, with the 10dp padding; the top, right and bottom
        // margins are kept.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(padleft,
                    ((ViewGroup.MarginLayoutParams) params).topMargin,
                    ((ViewGroup.MarginLayoutParams) params).rightMargin,
                    ((ViewGroup.MarginLayoutParams) params).bottomMargin);
        }

        //初始化 presenter
        final AddressPresenter addressPresenter = new AddressPresenter(poiSelectParam != null
                && poiSelectParam.isGlobalRequest, getApplicationContext(), this);
        // The activity's hashCode is used as the request id, the same value later passed to
        // addressContainer.setup.
        addressPresenter.setRequestId(hashCode());
        //处理SugList
        ArrayList<RpcPoi> mRpcPoiList = (ArrayList<RpcPoi>)
                intent.getSerializableExtra(EXTRA_RPC_POI_LIST);
        RpcRecSug recSug = null;
        // A preloaded list is wrapped as an RpcRecSug only when it is non-empty; a missing or
        // empty list leads to a normal content load.
        if (mRpcPoiList != null && !mRpcPoiList.isEmpty()) {
            recSug = new RpcRecSug();
            recSug.result = mRpcPoiList;
        }

        //初始化containerView
        addressContainer.setPoiSelectType(PoiSelectType.REPORT_POI);
        addressContainer.setup(hashCode(), poiSelectParam, recSug, this, getSupportFragmentManager());
        addressContainer.headerView.setCommonAddressViewShow(false);
        addressContainer.setAddressPresenter(addressPresenter);
        addressContainer.setAddressSelectedListener(addressSelectListener);
        addressContainer.setOnEmptyAddressListener(emptyViewListener);
        addressContainer.headerView.setTipsLayoutViewShow(false);
        addressContainer.setDeleteEnable(false);
        addressContainer.setReportWrongAddressEnable(false);
        //显示报错title
        addressContainer.headerView.setWrongReportTitleShow(true);

        // Only one path runs. Without a preloaded list, content loads now. With one,
        // loadContentView is skipped and the list is applied 100 ms later through the container's
        // message queue.
        if (recSug == null) {
            loadContentView(savedInstanceState);
        } else {
            final RpcRecSug finalRecSug = recSug;
            addressContainer.postDelayed(() -> applyRecSug(finalRecSug), 100);
        }
        //注册广播，收到后关闭页面
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(
                ReportConstants.POPUP_FINISH_BROADCAST));

    }

    public final void applyRecSug(RpcRecSug recSug)
    {
        // The preloaded list is always applied with isCache set to false.
        addressContainer.setRecSug(false, recSug);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver if the finish broadcast never arrived, before the superclass
        // teardown.
        releaseReceiver();
        super.onDestroy();
    }

    @Override
    public boolean isFragmentDetached() {
        // Reports detached as soon as finish() has been called, not only after destruction.
        return isDestroyed() || isFinishing();
    }

    @Override
    public void showContentView() {
        if (addressContainer != null) {
            addressContainer.showContent();
        }
    }

    @Override
    public void onStateChanged(boolean gettingAddress, String address, boolean hasCityData) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onClearSearch() {

    }

    @Override
    public void onCityChanged(RpcCity city) {

    }

    @Override
    public void onRefreshEnabled(boolean enable) {

    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isOpened) {

    }

    @Override
    public void onLoadStateChanged(boolean isSearch, boolean isSugResult) {

    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onErrorShown(boolean recommend, @androidx.annotation.Nullable String subtitle) {

    }

    @Override
    public void onTipsInfoChanged(TipsInfo info) {

    }

    @Override
    public void onTipsBarChanged(TipsBarInfo info, String targetName) {

    }


}
