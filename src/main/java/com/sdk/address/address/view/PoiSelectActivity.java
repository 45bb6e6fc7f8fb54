/*
 * Runs an address search page. onCreate reads a PoiSelectParam and an optional theme and
 * recommendation result from the launching intent, then wires together a presenter, a header
 * search view, a city list fragment and a bottom list container. Header events either feed the
 * query into the bottom list or swap it for the city list, and picking a city runs the search
 * again. A chosen poi either leaves through setResultBack, which builds the RESULT_OK intent and
 * finishes, or goes first to a confirm page under request code 11135, whose answer
 * onActivityResult passes back. Three local broadcast receivers and a voice assistant controller
 * follow the activity lifecycle.
 */
package com.sdk.address.address.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.util.SharedPrefHelper;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.bottom.BottomAddressRvContainer;
import com.sdk.address.address.bottom.AddressSelectListener;
import com.sdk.address.address.bottom.type.PoiSelectType;
import com.sdk.address.address.widget.SweepView;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.address.report.AddressReportHelper;
import com.sdk.address.util.PoiSelectorAddressTracker;
import com.sdk.address.util.PageTypeHolder;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.util.CommonPoiConverter;
import com.sdk.address.util.VoiceAssistantController;
import com.sdk.address.widget.PoiSelectHeaderView;
import com.sdk.address.widget.empty.EmptyView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import ee0.DrariTixHelper;

import java.util.ArrayList;

import addressui.AddressNavigator;
import app.address.ui.CitySelectListener;
import app.address.ui.PageStateHolder;
import app.address.ui.PoiSearchListener;

import poicommon.LogHelper;
import app.poi.Logger2;

import presenter.AddressPresenter;

import statusbar.StatusBarUtil;

public class PoiSelectActivity extends BaseActivity implements PoiSelectView {

    public static final String TAG = "PoiSelectActivity";

    public static final String REC_SUG_RESULT = "rec_sug_result";

    /**
     * Comes from the "extraTheme" extra and may stay null; finish and applyBackgroundColor then
     * use the resource animation and colour instead.
     */
    public DidiAddressTheme theme = null;
    /**
     * Created in onCreate only after param is known to be non-null; setResultBack and the bottom
     * container both rely on it being set.
     */
    public AddressPresenter addressPresenter = null;
    /**
     * Read from the "ExtraAddressParam" extra; when it is missing, onCreate finishes at once and
     * builds no views.
     */
    public PoiSelectParam param = null;


    public ViewGroup cityListContainer = null;
    public CityFragment cityFragment = null;

    public PoiSelectHeaderView header;
    /**
     * Copied into every AddressResult; only the direct-selection path of onPoiSelected updates it,
     * so other result paths reuse the last value.
     */
    public boolean isRec;
    /**
     * Becomes true once the user taps any entry in the city list, and stays true; onSearchSubmit
     * only replaces a start or end point with the focused city while it is set.
     */
    public boolean isCityPicked = false;
    public BottomAddressRvContainer bottomContainer = null;

    /**
     * Three states: null means not yet decided, and it is computed at most once per activity in
     * updateSearchRecordView.
     */
    public Boolean showSearchRecord = null;
    /**
     * Last keyword from the header's city filter; it is sent with city list click tracking.
     */
    public String searchKeyword;
    /**
     * Last poi handed to setResultBack, or null; reportPageExit sends it when the page is
     * destroyed.
     */
    public RpcPoi resultPoi;
    public VoiceAssistantController recLocationHelper;

    public PoiSearchListener headerListener = new PoiSearchListener() {
        @Override
        public void onFocusChanged(boolean hasFocus, EditText view) {

        }

        // Returns to the result list. The voice helper is released only when the focused edit text
        // really is empty; the null checks along the chain let the call run before a focused item
        // exists.
        @Override
        public void onTextCleared() {
            showBottomContainer();
            if (recLocationHelper != null && header != null && header.getCurrentFocusCityAddressItem() != null
                    && header.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable() != null
                    && TextUtils.isEmpty(header.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().getText())
            ) {
                recLocationHelper.release();
            }
        }

        // Leaving search mode shows the city list, and any voice listening is stopped at the same
        // time.
        @Override
        public void onCancel() {
            showCityList();
            if (recLocationHelper != null) {
                recLocationHelper.stopListening();
            }
        }

        // The fragment is filtered only once it is added, which first happens through the replace
        // in showCityList.
        @Override
        public void onResult(int operateType, String keyword) {
            searchKeyword = keyword;
            PoiSelectorAddressTracker.trackQueryCityClick(param, keyword);

            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(operateType, keyword);
            }
        }


        // An empty query fully releases the voice helper, while typed text only stops listening.
        // The param argument shadows the field, so the activity's own param is written out in full
        // for the callback.
        @Override
        public void onTextChanged(int searchType, PoiSelectParam param, String query) {
            if (recLocationHelper != null) {
                if (TextUtils.isEmpty(query)) {
                    recLocationHelper.release();
                } else {
                    recLocationHelper.stopListening();
                }
            }

            if (PoiSelectActivity.this.param.searchTextCallback != null) {
                // A null query reaches the callback as an empty string.
                PoiSelectActivity.this.param.searchTextCallback.onSearchText(
                        query == null ? "" : query.toString(),
                        PoiSelectActivity.this,
                        PoiSelectActivity.this.param.addressType);
            }
            bottomContainer.onSearchChanged(searchType, param, query);
        }
    };

    public AddressSelectListener addressSelectedListener = new AddressSelectListener() {
        @Override
        public void onPoiSelected(RpcPoi rpcPoi, boolean isRec) {
            if (rpcPoi == null) {
                return;
            }
            // A flag value of 1 sends the poi to the confirm page first, with origin
            // "rec_map_choose_t" or "sug_map_choose_t"; any other value returns it at once as
            // result type 1.
            if (rpcPoi.extend_info != null && rpcPoi.extend_info.enableEnterConfirmDropOffPage == 1) {
                enterPoiConfirmPage(rpcPoi, isRec ? "rec_map_choose_t" : "sug_map_choose_t", "n");
            } else {
                PoiSelectActivity.this.isRec = isRec;
                setResultBack(1, rpcPoi);
            }
        }

        @Override
        public void onMapPoiSelected(RpcPoi rpcPoi) {
            // Map picks come back as result type 60 and leave isRec at its previous value.
            setResultBack(60, rpcPoi);
        }

        @Override
        public void onRefresh() {
            if (addressPresenter != null && param != null) {
                addressPresenter.loadData(param);
            }
        }

        // Works on a clone with the text callback cleared, so the confirm page gets a copy without
        // it and the activity's param stays as it was.
        @Override
        public void onSearchSubmit(String fromQuery) {

            PoiSelectParam p = param.clone();
            p.searchTextCallback = null;

            RpcCity rpcCity = header.getCurrentFocusCityAddressItem().city;
            // The end point wins. When param has both a start and an end poi and a city was
            // picked, only the end pair is replaced by a poi built from the city. The start pair
            // is used only when there is no end poi.
            if (rpcCity != null && param.hasEndPoi() && isCityPicked) {
                RpcPoi temp = new RpcPoi(AddressUtils.toRpcDrariTixInfo(rpcCity, PoiSelectActivity.this));
                p.endPoiAddressPair.rpcPoi = temp;
                p.endPoiAddressPair.rpcCity = rpcCity;
            } else if (rpcCity != null && param.hasStartPoi() && isCityPicked) {

                RpcPoi temp = new RpcPoi(AddressUtils.toRpcDrariTixInfo(rpcCity, PoiSelectActivity.this));
                p.startPoiAddressPair.rpcPoi = temp;
                p.startPoiAddressPair.rpcCity = rpcCity;
            }

            openConfirmPage(p, fromQuery, "o");
        }

        @Override
        public void onRecPoiClick(@Nullable PoiSelectParam<?, ?> poiSelectParam) {
        }
    };

    /**
     * Launches the confirm page under request code 11135, which onActivityResult turns into a type
     * 1 result; fromQuery is passed on as the request origin.
     */
    public final void openConfirmPage(PoiSelectParam p, String fromQuery, String from5query) {

        Logger2.debug(TAG, "enterPoiConfirmPage--- operation==" + fromQuery);
        AddressNavigator.createNavigatorWithoutTheme(getApplicationContext())
                .navigateToPoiConfirm(PoiSelectActivity.this, p, 11135, fromQuery);
    }

    public EmptyView.EmptyViewListener emptyViewListener = new EmptyView.EmptyViewListener() {
        @Override
        public void onItemClick(Object value) {
            // The empty view's item is cast to RpcPoi and returned as result type 1.
            setResultBack(1, (RpcPoi) value);
        }

        @Override
        public void onAddNewClick() {
            AddressReportHelper.reportPoiWithParams(PoiSelectActivity.this, param,
                    ReportEntry.DetailPageType.TYPE_ADD_NEW, null, bottomContainer.getEmptyViewReportNewEntranceParam());
        }
    };

    public final android.content.BroadcastReceiver companyAddressReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An addressType of 1 updates home and 2 updates company; other values, including the
            // default -1, are ignored. Cast or extra errors are caught and printed.
            if (intent != null && "sdk_address_update_company_address".equals(intent.getAction())) {
                try {
                    RpcCommonPoi addr = (RpcCommonPoi) intent.getSerializableExtra("addr");
                    int addressType = intent.getIntExtra("addressType", -1);
                    if (addressType == 1) {
                        setHomeAddress(addr);
                    } else if (addressType == 2) {
                        setCompanyAddress(addr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    public final android.content.BroadcastReceiver finishSugReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && "sdk_address_finish_sug_activity".equals(intent.getAction())) {
                try {
                    // Calls Activity.finish directly, skipping this class's finish override and
                    // its exit animation.
                    PoiSelectActivity.this.superFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public final android.content.BroadcastReceiver recLeftDragReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "sdk_address_rec_left_drag_action".equals(intent.getAction())) {
                try {
                    if (recLocationHelper != null) {
                        // Failures are only logged, so a broken helper never stops the broadcast
                        // from being handled.
                        recLocationHelper.startListening();
                    }
                } catch (Exception e) {
                    LogHelper.log(TAG, "recLeftDragBroadcastReceiver e " + (e != null ? e.getMessage() : ""));
                }
            }
        }
    };

    @Override
    public void updateSearchRecordView(Boolean show) {
        if (param != null) {
            // Address types 1, 3 and 4 never touch the search-record view.
            if (param.addressType == 1 ||
                    param.addressType == 3 ||
                    param.addressType == 4) {
                return;
            }
            // Decided once, and only when a user info callback exists. It is true when the stored
            // switch time for that uid is not today and DrariTixHelper.isSupportHistory is false.
            // The default 0L is not today, so a first visit with no stored time shows the view
            // whenever history support is off.
            if (showSearchRecord == null && param.getUserInfoCallback != null) {
                if (!DateUtils.isToday((Long) SharedPrefHelper.get(this, "SEARCH_RECORD_SWITCH" + param.getUserInfoCallback.getUid(), 0L))
                        && !DrariTixHelper.isSupportHistory(this)) {
                    showSearchRecord = true;
                } else {
                    showSearchRecord = false;
                }
            }
            // For example show=true with a cached true displays the view, but if the cache stayed
            // null because there was no user info callback, the view is hidden.
            bottomContainer.headerLayout.setSearchRecordView(show && Boolean.TRUE.equals(showSearchRecord));
        }
    }

    @Override
    public void updateSearchView(boolean isOpen, boolean isCurrentOpen) {
        bottomContainer.headerLayout.setSearchHistoryView(isOpen, isCurrentOpen, getSupportFragmentManager());
    }


    @Override
    public void finish() {
        // The pending transition is set after super.finish, so every normal finish slides out with
        // the theme's exit animation or the default right-out one.
        super.finish();
        if (theme != null) {
            overridePendingTransition(0, theme.exitPageAnim);
        } else {
            overridePendingTransition(0, R.anim.poi_one_address_right_out);
        }
    }

    @Override
    public void onCityChanged(RpcCity city) {

    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {

        // The first argument is true only on a fresh start, not on recreation. The initial query
        // is passed once and then cleared, so a later call does not apply it again.
        bottomContainer.loadData(savedInstanceState == null, param.query, false);
        param.query = null;
    }

    @Override
    public void setRecPoiList(ArrayList<RpcPoi> pois) {

        bottomContainer.setRecPoiList(pois);
    }


    @Override
    public void clearList() {
        bottomContainer.clearList();
    }

    @Override
    public void showBottomContainer() {
        // The city list and the bottom container are never shown together; showCityList does the
        // opposite swap.
        cityListContainer.setVisibility(View.GONE);
        bottomContainer.setVisible(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 11 stores a company address and 10 a home address, each renamed with its
        // localized label before being handed to the bottom container.
        if (data != null && Activity.RESULT_OK == resultCode) {
            AddressResult addressResult = (AddressResult) data
                    .getSerializableExtra("ExtraAddressResult");
            if (11 == requestCode) {
                RpcCommonPoi commonPoi = CommonPoiConverter.toCommonPoi(addressResult.address);
                if (commonPoi != null) {
                    commonPoi.name = getString(R.string.poi_one_address_company);
                }
                setCompanyAddress(commonPoi);
            } else if (10 == requestCode) {
                RpcCommonPoi commonPoi = CommonPoiConverter.toCommonPoi(addressResult.address);
                if (commonPoi != null) {
                    commonPoi.name = getString(R.string.poi_one_address_home);
                }
                setHomeAddress(commonPoi);
            }
        }

        // Confirm-page answers need only non-null data and do not check resultCode. setResultBack
        // already finishes, and the later call swaps the exit animation for the map-select
        // bottom-out one.
        if (data != null && 11135 == requestCode) {

            setResultBack(1, (RpcPoi) data.getSerializableExtra("poi_confirm_map_select_address"));
            super.finish();
            overridePendingTransition(0, R.anim.poi_one_address_bottom_out_for_map_select);
        }
    }


    @Override
    public void setHomeAddress(RpcCommonPoi addr) {
        bottomContainer.setHomeAddress(addr);
    }

    @Override
    public void setCompanyAddress(RpcCommonPoi addr) {
        bottomContainer.setCompanyAddress(addr);
    }

    @Override
    public void setCommonAddressViewShow(boolean isShow) {
        // Address types 3 and 4 always hide the common address view, whatever the caller asks for.
        if (param.addressType == 4 ||
                param.addressType == 3) {
            isShow = false;
        }
        bottomContainer.headerLayout.setCommonAddressViewShow(isShow);
    }

    @Override
    public void setBackupAddressSwitch(boolean isVisible) {
        bottomContainer.headerLayout.setBackupAddressSwitch(isVisible);
    }

    @Override
    public void showSugTips(TipsInfo tipsInfo) {
        bottomContainer.headerLayout.setAddressSugTips(tipsInfo);
    }

    @Override
    public void onRecSugLoaded(boolean isOperator, RpcRecSug.RecSugSource from, ArrayList<RpcPoi> pois) {

    }

    @Override
    public void onRecPoiClick(RpcPoi rpcPoi) {

    }

    @Override
    public void setTipsLayoutShow(boolean isShow) {
        bottomContainer.headerLayout.setTipsLayoutViewShow(isShow);
    }

    @Override
    public void onBackPressed() {
        // The result is set before default back handling, which finishes through the overridden
        // finish and plays its animation.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status bar icons go with the white status bar set on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setStatusBar(this, true, Color.WHITE);

        Intent intent = getIntent();
        // Page code 102 is recorded before any tracking or loading runs.
        PageTypeHolder.setCurrentPageCode(102);

        RpcRecSug recSugResult = null;
        if (intent != null) {
            param = (PoiSelectParam) intent.getSerializableExtra("ExtraAddressParam");
            if (param != null) {
                // Without an explicit search target, a clone of the start poi's base info is used,
                // so later edits to it do not reach the start point.
                if (param.searchTargetAddress == null && param.hasStartPoi()) {
                    param.searchTargetAddress = param.startPoiAddressPair.rpcPoi.base_info.clone();
                }
                // A non-zero fontScale resets a fresh Configuration to defaults, applies only that
                // scale, and pushes it into the resources; zero keeps the system settings.
                if (param.fontScale != 0f) {
                    Resources res = super.getResources();
                    Configuration configuration = new Configuration();
                    configuration.setToDefaults();
                    configuration.fontScale = param.fontScale;
                    res.updateConfiguration(configuration, res.getDisplayMetrics());
                }

                PoiSelectorAddressTracker.trackSwitchClick(param);

                // Paging always starts again at page 1 for this page.
                param.requestPageNum = 1;
            }
            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
            recSugResult = (RpcRecSug) intent.getSerializableExtra(REC_SUG_RESULT);
        }

        if (param == null) {
            // Uses the finish that skips the exit animation and returns before any view, presenter
            // or receiver is set up.
            super.finish();
            return;
        }

        setToolbarVisibility(View.GONE);
        setToolbarLineVisibility(View.GONE);

        // This.hashCode() serves as the page id throughout: the presenter, PageStateHolder and the
        // bottom container are all keyed by it, and onDestroy clears it.
        addressPresenter = new AddressPresenter(param.isGlobalRequest, this.getApplicationContext(), this);
        addressPresenter.attach(this.hashCode());
        // Common addresses are loaded only when the param asks for them.
        if (param.isShowCommonAddress) {
            addressPresenter.loadData(param);
        }

        PageStateHolder.getInstance().setPageIdIfUnset(this.hashCode());

        setContentView(R.layout.activity_poi_select);
        applyBackgroundColor();

        header = findViewById(R.id.poi_select_header_view);
        cityListContainer = findViewById(R.id.poi_select_city_list);

        cityFragment = new CityFragment();
        cityFragment.setNeedEnableClickCityTopTab(param.isNeedEnableClickCityTopTab);
        cityFragment.setProductId(param.productid);
        cityFragment.setFirstClassCity(param.showAllCity);
        cityFragment.setGatherHotCity(false);
        cityFragment.setShowCityIndexControlView(param.isShowCityIndexControlView);
        // City tracking runs even for a null city. A non-null city is passed to any city listener
        // registered under this page id and set on the focused header item. In every case the page
        // then counts as city-picked, editing is re-enabled, and the search runs again with the
        // current text or "".
        cityFragment.setCitySelectedListener(new CityFragment.CitySelectedListener() {
            @Override
            public void onCitySelected(RpcCity rpcCity) {
                PoiSelectorAddressTracker.trackCityListClick(PoiSelectActivity.this.param,
                        rpcCity == null ? "" : rpcCity.name, searchKeyword);
                if (rpcCity != null) {
                    CitySelectListener cityListener = PageStateHolder.getInstance().getCityListener(PoiSelectActivity.this.hashCode());
                    if (cityListener != null) {
                        cityListener.onCitySelected(rpcCity);
                    }
                    header.getCurrentFocusCityAddressItem().setCity(rpcCity, true);
                }
                isCityPicked = true;
                header.setAddressEditIsEditable(true);
                header.getCurrentFocusCityAddressItem().resetFocus();
                Editable editable = header.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().getText();
                header.search(param.addressType, param, !TextUtils.isEmpty(editable) ? editable.toString() : "");
            }
        });

        RpcPoiBaseInfo currentAddress = param.currentAddress;
        // Preselects the city of the current address in the list, if there is one.
        if (currentAddress != null) {
            RpcCity mCurrentCity = currentAddress.toRpcCity();
            cityFragment.setCity(mCurrentCity);
        }


        bottomContainer = (BottomAddressRvContainer) findViewById(R.id.poi_select_bottom_address_list_view);
        // The container type is set before init, and initLocationHelper runs after init because it
        // attaches the voice helper to this container.
        bottomContainer.setPoiSelectType(PoiSelectType.POI_SELECT);
        bottomContainer.init(this.hashCode(), param, recSugResult, this, getSupportFragmentManager());
        bottomContainer.headerLayout.setHostActivity(PoiSelectActivity.this);
        bottomContainer.setAddressPresenter(addressPresenter);
        bottomContainer.setAddressSelectedListener(addressSelectedListener);
        bottomContainer.setOnEmptyAddressListener(emptyViewListener);
        bottomContainer.headerLayout.setTipsLayoutViewShow(false);

        initLocationHelper();

        header.setPoiSelectHeaderViewListener(headerListener);
        header.bindParam(param);

        // Cancel uses the finish that skips the override and then plays an alpha fade, while the
        // back view below uses the themed finish.
        findViewById(R.id.poi_select_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoiSelectorAddressTracker.trackCancelClick(PoiSelectActivity.this.param);
                setResult(RESULT_CANCELED);
                finishActivityFromCancel();
                overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
            }
        });
        findViewById(R.id.poi_select_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoiSelectorAddressTracker.trackBackClick(PoiSelectActivity.this.param);
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // City-search mode, a city_id below 1, or no start poi leaves the page in a hint state
        // with editing locked until a city is picked. Otherwise a recommendation result from the
        // intent is shown as is, and only without one is content loaded.
        if (param.isSearchCityMode || param.city_id < 1 || !param.hasStartPoi()) {
            header.showPoiHint();
            header.setAddressEditIsEditable(false);
        } else {
            if (recSugResult != null) {
                showRecSug(true, recSugResult);
            } else {
                loadContentView(savedInstanceState);
            }
        }

        // The three receivers are registered through the application context's
        // LocalBroadcastManager, and onDestroy unregisters them the same way.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(companyAddressReceiver, new IntentFilter("sdk_address_update_company_address"));

        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(finishSugReceiver, new IntentFilter("sdk_address_finish_sug_activity"));

        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(recLeftDragReceiver, new IntentFilter("sdk_address_rec_left_drag_action"));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exit tracking runs first, while param and resultPoi are still set, then the page state
        // for this id is cleared.
        reportPageExit();
        PageStateHolder.getInstance().clear(this.hashCode());

        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(companyAddressReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(finishSugReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(recLeftDragReceiver);
        if (this.recLocationHelper != null) {
            this.recLocationHelper.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.recLocationHelper != null) {
            // The voice helper is paused when the page leaves the foreground, and cancelled again
            // in onResume.
            this.recLocationHelper.pause();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.recLocationHelper != null) {
            this.recLocationHelper.cancel();
        }
    }

    @Override
    public void showContentView() {
        // Each display state below brings the bottom container back before changing what it shows.
        showBottomContainer();

        bottomContainer.showContent();
    }

    @Override
    public void showRecSug(boolean isOperator, RpcRecSug recSug) {
        bottomContainer.showRecSug(isOperator, recSug);
    }

    @Override
    public void showErrorMsg(@Nullable String msg) {
        showBottomContainer();
        bottomContainer.showErrorMsg(msg);
    }

    @Override
    public void showEmpty() {
        showBottomContainer();

        bottomContainer.showEmpty();
    }

    @Override
    public void updateTipsBar(TipsBarInfo tipsBarInfo, String tips) {
        bottomContainer.headerLayout.setTips(tipsBarInfo, tips);
    }

    @Override
    public void showCityList() {
        bottomContainer.setVisible(false);

        cityListContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Address types 3 and 4 show every city with hot cities grouped, with product -1 and no
        // fixed list. Other types use the param's product, and only a non-empty city list replaces
        // what the fragment already holds.
        if (param != null && (param.addressType == 3
                || param.addressType == 4)) {
            cityFragment.setProductId(-1);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(param.productid);
            cityFragment.setGatherHotCity(false);
            ArrayList<RpcCity> cities = param.getCities();
            if (!CollectionUtils.isEmpty(cities)) {
                cityFragment.setCities(cities);
            }
        }
        // Replace with state loss allowed lets this run after state is saved; it is skipped once
        // the fragment manager is destroyed.
        if (!fragmentManager.isDestroyed() && cityFragment != null) {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.poi_select_city_list, cityFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onTabChanged(int newPageType) {

    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void updateCurrentKeyword(boolean isOperator, @Nullable String keyword) {
        bottomContainer.updateKeyword(isOperator, keyword);
    }

    @Override
    public void updateResultHint(boolean isShow, String hint) {
        bottomContainer.updateResultHint(isShow, hint);
    }

    @Override
    public void onEmptyResult(boolean isOperator, String msg, boolean isSugRecError) {
    }

    @Override
    public void setLoading(boolean isLoading) {
        bottomContainer.setLoading(isLoading);
    }

    @Override
    public boolean isFragmentDetached() {
        // The presenter is treated as detached as soon as the activity is finishing, not only once
        // it is destroyed.
        return this.isDestroyed() || this.isFinishing();
    }

    @Override
    public boolean isSearchRecordShown() {
        return this.bottomContainer.headerLayout.isSearchRecordShown();
    }

    /**
     * Returns false for a null param. Otherwise it is true unless entrancePageId matches
     * "homepage" or "confirmpage", ignoring case.
     */
    public final boolean isNotFromHomeOrConfirm(PoiSelectParam param) {
        if (param == null) {
            return false;
        }
        return !"homepage".equalsIgnoreCase(param.entrancePageId) &&
                !"confirmpage".equalsIgnoreCase(param.entrancePageId);
    }

    /**
     * Must run after setContentView, since it paints the content layout with the theme colour or
     * the default resource colour.
     */
    public final void applyBackgroundColor() {
        if (theme != null) {
            getContentLayout().setBackgroundColor(theme.defaultBackgroundColor);
        } else {
            getContentLayout()
                    .setBackgroundColor(getResources().getColor(R.color.poi_select_content_view_bg_color));
        }
    }

    public final void reportPageExit() {
        if (param == null) {
            return;
        }

        RpcPoi rpcPoi = null;
        // The start poi is reported only when the param has one; resultPoi is null if nothing was
        // chosen.
        if (param.hasStartPoi()) {
            rpcPoi = param.startPoiAddressPair.rpcPoi;
        }
        PoiSelectorAddressTracker.trackQuitClick(param, rpcPoi, resultPoi);
    }


    /**
     * cancel button pressed
     */
    private void finishActivityFromCancel() {
        // Kept apart from finish so that cancelling skips the themed exit animation.
        superFinish();
    }

    private void superFinish() {
        super.finish();
    }

    @Override
    public void setResultBack(int cmd, RpcPoi addressResult) {
        LogHelper.log(TAG, "setResultBack type=" + cmd + " address=" + addressResult);
        // Every result is first saved through the presenter, then packed as an AddressResult with
        // type set to cmd, for example 1 for list picks or 60 for map picks.
        resultPoi = addressResult;
        addressPresenter.saveSelectedPoi(param, resultPoi);
        Intent resultData = new Intent();

        int type = cmd;
        AddressResult result = new AddressResult();
        result.type = type;
        result.address = addressResult;
        result.isRec = isRec;
        resultData.putExtra("ExtraAddressResult", result);
        setResult(Activity.RESULT_OK, resultData);

        // The selection broadcast goes out only when a manager callback exists and the address
        // type is neither 3 nor 4; the activity result is set in every case.
        if (param != null && param.managerCallback != null && param.addressType != 3
                && param.addressType != 4) {

            Intent intent = new Intent();
            intent.setAction("sdk_address_address_selected_action");
            intent.putExtra("addressType", type);
            intent.putExtra("code", Activity.RESULT_OK);
            intent.putExtra("addr", addressResult);
            intent.putExtra("rec", isRec);

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        finish();
    }

    public final void enterPoiConfirmPage(RpcPoi poi, String requestOrigin, String requestOriginType) {

        Logger2.debug(TAG, "enterPoiConfirmPage ==" + (poi != null && poi.isValid() ? poi : "null"));
        // Builds a copy whose end point is the chosen poi and whose search target is a clone of
        // its base info when it has one; the text callback is cleared on the copy.
        PoiSelectParam p = param.clone();
        p.searchTextCallback = null;
        p.endPoiAddressPair = new PoiSelectPointPair(poi);
        if (poi != null && poi.base_info != null) {
            p.searchTargetAddress = poi.base_info.clone();
        }
        AddressNavigator.createNavigatorWithoutTheme(getApplicationContext())
                .navigateToPoiConfirm(PoiSelectActivity.this, p, 11135, requestOrigin);
    }

    public final void initLocationHelper() {
        // Must run after bottomContainer is initialised, because the helper attaches to it.
        recLocationHelper = new VoiceAssistantController(this, TAG);
        recLocationHelper.attachTo(bottomContainer);

        recLocationHelper.setQueryListener(new VoiceAssistantController.QueryListener() {
            @Override
            public void onQuery(String keyword) {
                // Recognised speech is written into the header as search text, with the flag set
                // to true.
                header.setSearchText(keyword, true);
            }
        });

        recLocationHelper.setCloseListener(new VoiceAssistantController.OnCloseListener() {
            @Override
            public void onClose() {
                // The sweep view gets a one-element width array holding -1.
                int[] width = new int[]{-1};
                SweepView.showSweep(getApplicationContext(), width);
            }
        });
    }

}
