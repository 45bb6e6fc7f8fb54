/*
 * Hosts a search page for picking an address: a header with query and city inputs drives an
 * AddressPresenter, which calls back into the IAddressView methods here to show loading, results,
 * errors, tips and the city list. Typed text is debounced through searchHandler before doSearch
 * asks the presenter for recommendations (empty query) or search results, while the keyboard
 * search action searches at once. A picked entry goes through selectAddress, which saves it,
 * returns it as the activity result, may broadcast it locally and finishes. addressParam is the
 * shared state most methods read or change, and the activity's hashCode keys its entries in
 * PageStateHolder, which onDestroy clears. onCreate needs a non-null ExtraAddressParam extra, or
 * the page finishes before any view is bound.
 */
package com.sdk.address.address.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.widget.AddressHeaderView;
import com.sdk.address.address.widget.CommonAddressView;
import com.sdk.address.address.widget.EditTextErasable;
import com.sdk.address.address.widget.RecommendBackupServerLayout;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.CommonPoiConverter;
import com.sdk.address.util.DimenUtil;
import com.sdk.address.util.LogUtil;
import com.sdk.address.widget.EmptyView;
import com.sdk.address.widget.TouchListView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

import addresscallback.ManagerCallback;
import addresscallback.SearchTextCallback;
import addresspresenter.AddressPresenter;
import addresspresenter.IAddressPresenter;
import app.draritix.ParamConverter;
import app.address.ui.CitySelectListener;
import app.address.ui.PageStateHolder;

/**
 * 地址选择页；带筛选框
 */
public class AddressActivity extends BaseActivity implements IAddressView {
  public AddressHeaderView headerView = null;
  public ViewGroup contentLayout = null;
  /**
   * Static, so one value is shared by every instance of this activity; it holds the externally
   * supplied content view that refreshListContainer places in the list container and that
   * showSearchEmpty reveals in place of emptyView.
   */
  public static View currentListView;

  /**
   * Shows the list header (common addresses, tips, backup server, optional extra view) above the
   * adapter rows.
   */
  public TouchListView listView = null;
  /**
   * listView的adapter
   */
  public PoiListAdapter adapter = null;
  /**
   * 备份服务布局
   */
  public RecommendBackupServerLayout backupServerLayout = null;
  /**
   * 常用地址头部布局
   */
  public ViewGroup commonAddressLayout = null;
  /**
   * 常用地址头部布局（空视图）
   */
  public ViewGroup commonAddressLayoutInEmpty = null;
  /**
   * 常用地址视图
   */
  public CommonAddressView homeAddressView = null;
  /**
   * 常用地址视图（空视图）
   */
  public CommonAddressView companyAddressView = null;

  /**
   * 打车须知
   */
  public ViewGroup tipsLayout = null;
  public TextView tipsText = null;
  public View tipsLine = null;

  public ViewGroup progressLayout = null;
  public EmptyView emptyView = null;
  public ViewGroup cityListLayout = null;
  public CityFragment cityFragment = null;
  public View powerByGoogleView;
  public View needReportView;
  public View mapSelectEntranceView;
  // 外部设置的主题
  public DidiAddressTheme theme = null;
  public AddressParam addressParam = null;
  /**
   * Replayed by doSearch when a search is not user-initiated, for example when loadContentView
   * runs with a saved bundle.
   */
  public ArrayList<RpcPoi> cachedPois = null;
  public ArrayList<RpcPoi> resultPois = null;
  /**
   * Kept so doSearch can push the home and company addresses back into both CommonAddressView
   * copies after every list refresh.
   */
  public RpcCommonPoi homeAddress = null;
  public RpcCommonPoi companyAddress = null;
  public IAddressPresenter presenter = null;

  /**
   * While true, hideCityList does nothing, so the loading, error and content states cannot hide
   * the city list in city mode.
   */
  public boolean isCityListShown = false;
  public View headerExtraView = null;
  /**
   * Set by showRecSugList; read by MapChooseClickListener to choose its trace key.
   */
  public boolean hasResult = true;

  public static final String EXTRA_REC_SUG_RESULT = "rec_sug_result";
  public static final int REQUEST_COMPANY = 11;
  public static final int REQUEST_HOME = 10;
  public BroadcastReceiver logoutReceiver;
  /**
   * Passed to showRecSugList when the list is rebuilt from cachedPois or from the intent's result.
   */
  public RpcRecSug.RecSugSource recSugSource;


  /**
   * Message code for the pending debounced search; scheduleSearch removes earlier messages with
   * this code before posting a new one.
   */
  public final int SEARCH_WHAT = 12;
  /**
   * Debounce delay; onCreate may replace it from the remote toggle parameter
   * text_search_search_interval. With 499 ms, typing a then b 200 ms apart runs one search, for
   * ab, 499 ms after the b.
   */
  public int searchIntervalMs = 499;
  public Handler searchHandler;

  public ImageButton backButton = null;

  public final CommonAddressView.ClickAddressCallback commonAddressCallback
      = new CommonAddressView.ClickAddressCallback() {
    // Deleting a home or company entry is delegated to the presenter's edit flow; nothing changes
    // here until it calls back.
    @Override
    public void onDelete(int type) {
      if (presenter != null) {
        presenter.editCommonAddress(addressParam, type);
      }
    }

    @Override
    public void onSelect(@NonNull RpcCommonPoi poi) {
      AddressTrack.reportHomeCompanyClick(addressParam, poi);
      selectAddress(poi.type, CommonPoiConverter.toRpcPoi(poi));
    }
  };


  public final PoiListAdapter.DeleteListener poiListCallback = new PoiListAdapter.DeleteListener() {
    @Override
    public void onDelete(RpcPoi address) {
      presenter.deletePoi(addressParam, address);
    }
  };

  public PoiListAdapter.SweepListener sweepListener = new PoiListAdapter.SweepListener() {
    @Override
    public void onSweep(boolean isRec, final RpcPoi address, RpcRecSug.RecSugSource recSugSource, int position, int subPosition) {
      //防抖动
      if (!com.sdk.address.util.AddressUtil.isThrottleIntervalPassed()) {
        //在防抖间隔期间，直接拦截点击事件
        return;
      }
      LogUtil.log("TAG_ADDRESS", "address:%s, position:%d, subPosition:%d", address, position, subPosition);
      AddressTrack.reportSugItemClick(addressParam, address.base_info, headerView.getSearchAddressEditText(),
          String.valueOf(position), String.valueOf(subPosition), recSugSource);
      // Stored so selectAddress can copy it into both the activity result and the local broadcast.
      AddressActivity.this.isRec = isRec;

      // When the row can be taken directly, address types 3 and 4 still fetch the POI detail
      // first, while other types stamp the search id and finish with the configured type;
      // otherwise the presenter resolves the suggestion.
      if (recSugSource.canSelectDirectly) {
        if (addressParam.addressType == 3 || addressParam.addressType == 4) {
          presenter.requestPoiDetail(addressParam, address);
        } else {
          address.base_info.searchId = recSugSource.searchId;
          selectAddress(addressParam.addressType, address);
        }
      } else {
        presenter.selectSugPoi(addressParam, address);
      }

      // Runs after the selection path, whichever branch was taken.
      if (presenter != null) {
        presenter.onPoiClicked(addressParam, address, null);
      }
    }
  };
  public boolean isRec;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    RpcRecSug recSugResult = null;
    if (intent != null) {
      addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");

      if (addressParam != null) {
        // When both fields refer to the same object, the target is cloned so that later edits to
        // targetAddress in updateCity do not also rewrite currentAddress.
        if (addressParam.currentAddress == addressParam.targetAddress
            && addressParam.currentAddress != null) {
          addressParam.targetAddress = addressParam.currentAddress.clone();
        }

        // 设置文字缩放比例
        if (addressParam.fontScale != 0f) {
          Resources res = super.getResources();
          Configuration config = new Configuration();
          config.setToDefaults();
          config.fontScale = addressParam.fontScale;
          res.updateConfiguration(config, res.getDisplayMetrics());
        }
      }

      theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
      recSugResult = (RpcRecSug) intent.getSerializableExtra(EXTRA_REC_SUG_RESULT);
    }

    // Inflated before the null check below, so even an aborted start has a content view when it
    // finishes.
    setContentView(R.layout.poi_one_address_activity_address);
    /**
     * 使用Apollo配置文件，设置防抖的间隔时长
     */
    IToggle toggle = Apollo.getToggle("poi_selector_android");
    // Only an allowed toggle with an experiment overrides the interval; the current value is the
    // fallback for a missing parameter.
    if (toggle != null && toggle.allow()) {
      IExperiment experiment = toggle.getExperiment();
      if (experiment != null) {
        // 防抖频后的时间间隔
        searchIntervalMs = experiment.getParam("text_search_search_interval", searchIntervalMs);
      }
    }

    // 隐藏toolbar
    setToolbarVisibility(View.GONE);
    if (addressParam == null) {
      // 额外参数未通过，直接结束当前页面，避免出现问题
      AddressActivity.super.finish();
      return;
    }

    // Registers this instance's hashCode as the page id only if none is set yet.
    PageStateHolder.getInstance().setPageIdIfUnset(this.hashCode());

    backButton = (ImageButton) findViewById(R.id.address_activity_back_button);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    presenter = new AddressPresenter(addressParam.isGlobalRequest, this, this);
    // Ties the presenter to this page by the same hashCode that keys PageStateHolder.
    presenter.bindHost(hashCode());
    headerView = (AddressHeaderView) findViewById(R.id.header_view_title);
    headerView.setKeyboardVisible(addressParam.showKeyboard);
    headerView.setSearchAddressEditText(addressParam.query);
    String hint;
    if (!TextUtils.isEmpty(addressParam.searchHint)) {
      hint = addressParam.searchHint;
    } else {
      hint = addressParam.getDefaultSearchHint(this);
    }
    // The caller's hint wins; an empty or null searchHint falls back to the default hint for this
    // param.
    headerView.setSearchAddressEditHint(hint);
    // 点击清除按钮时，清除缓存的搜索词
    headerView.setSearchAddressEditClearListener(new EditTextErasable.ClearListener() {
      @Override
      public void onClear() {
        // Clears the cached query so scheduleSearch and loadContentView do not reuse the erased
        // text.
        addressParam.query = "";
        AddressTrack.reportClearQueryClick(addressParam);
      }
    });

    headerView.setSelectCityVisible(addressParam.showSelectCity);
    headerView.setAddressParam(addressParam);
    RpcPoiBaseInfo targetAddress = addressParam.targetAddress;
    if (targetAddress != null) {
      // Shows the target city name after trimCityName; with no target address the header city
      // label stays as it is.
      headerView.setCity(com.sdk.address.util.AddressUtils.trimCityName(this, targetAddress.city_name));
    }
    // 设置城市选择可点
    headerView.setSelectCityEnable(addressParam.canSelectCity);
    headerView.addSearchAddressTextWatcher(textWatcher);
    headerView.setOnSearchAddressEditActionListener(editorActionListener);
    headerView.addSearchCityTextWatcher(searchTextWatcher);
    headerView.setCancelClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AddressTrack.reportAddressCancel(addressParam, headerView.getSearchAddressEditText());
        finish();
      }
    });
    headerView.setChangeModeListener(new AddressHeaderView.ChangeModeListener() {
      @Override
      public void onAddressMode() {
        // Cleared before hideCityList, since hideCityList returns early while this flag is true.
        isCityListShown = false;
        hideCityList();
        // Leaving city mode reruns the search for whatever text is in the query box.
        doSearch(true, headerView.getSearchAddressEditText(), false);
      }

      @Override
      public void onCityMode() {
        // Set before showCityList so loading and result updates triggered meanwhile leave the city
        // list visible.
        isCityListShown = true;
        showCityList();
      }
    });
    headerView.setCityClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AddressTrack.reportSwitchCityClick(addressParam, headerView.getSearchAddressEditText());
      }
    });

    contentLayout = (ViewGroup) findViewById(R.id.layout_content);
    if (theme != null) {
      contentLayout.setBackgroundColor(theme.defaultBackgroundColor);
    }

    powerByGoogleView = LayoutInflater.from(this).inflate(R.layout.one_address_address_power_by_google_view, listView, false);
    needReportView = LayoutInflater.from(this).inflate(R.layout.poi_one_address_need_report, listView, false);
    mapSelectEntranceView = LayoutInflater.from(this).inflate(R.layout.poi_one_address_map_select_entrance, listView, false);
    listView = (TouchListView) findViewById(R.id.list_content);
    ViewGroup header = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.poi_one_address_address_list_header_view, listView, false);
    commonAddressLayout = (ViewGroup) header.findViewById(R.id.layout_common_address_header);
    commonAddressLayoutInEmpty = (ViewGroup) findViewById(R.id.layout_common_address_header_in_empty);
    tipsLayout = (ViewGroup) header.findViewById(R.id.layout_tips);
    tipsText = (TextView) header.findViewById(R.id.sug_tips);
    tipsLine = header.findViewById(R.id.sug_tips_line);
    backupServerLayout = (RecommendBackupServerLayout) header.findViewById(R.id.backup_server);
    // 外部提供的列表头部视图
    headerExtraView = PageStateHolder.getInstance().getHeaderView(this.hashCode());
    // A view that already has a parent is not added again, because adding a parented view to
    // another group throws; index 0 puts it above the common address and tips sections, hidden
    // until showRecSugList reports results.
    if (headerExtraView != null && headerExtraView.getParent() == null) {
      headerExtraView.setVisibility(View.GONE);
      header.addView(headerExtraView, 0);
    }

    // One PoiSelectParam derived from addressParam is shared by both CommonAddressView copies.
    final PoiSelectParam param = ParamConverter.toPoiSelectParam(addressParam);
    homeAddressView = (CommonAddressView) header.findViewById(R.id.common_address_header);
    homeAddressView.setClickAddressCallback(commonAddressCallback);
    homeAddressView.setPoiSelectParam(param);
    homeAddressView.setHostActivity(this);

    companyAddressView = (CommonAddressView) findViewById(R.id.common_address_header_in_empty);
    companyAddressView.setClickAddressCallback(commonAddressCallback);
    companyAddressView.setPoiSelectParam(param);
    companyAddressView.setHostActivity(this);

    // Both common-address sections and the tips row start hidden until the presenter decides what
    // to show.
    setCommonAddressVisible(false);
    setTipsVisible(false);
    listView.addHeaderView(header);

    // This first adapter is empty; showRecSugList replaces it with a new adapter for each list it
    // shows.
    adapter = new PoiListAdapter(this);
    adapter.setSweepListener(sweepListener);
    adapter.setDeleteListener(poiListCallback);
    listView.setAdapter(adapter);
    // The adapter is also the scroll listener, so replacing the adapter must also replace the
    // scroll listener, as showRecSugList does.
    listView.setOnScrollListener(adapter);

    progressLayout = (ViewGroup) findViewById(R.id.layout_progress);

    emptyView = (EmptyView) findViewById(R.id.empty_view_error);
    emptyView.setEmptyClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the empty view retries the search with the current query text.
        doSearch(true, headerView.getSearchAddressEditText(), false);
      }
    });
    emptyView.setEmptyAddressListener(new EmptyView.EmptyAddressListener() {
      @Override
      public void onAddressSelected(Object address) {
        // An address chosen from the empty view is returned with result type 1, whatever
        // addressType is configured.
        selectAddress(1, (RpcPoi) address);
      }
    });

    cityListLayout = (ViewGroup) findViewById(R.id.layout_city_list);
    cityFragment = new CityFragment();
    // These are the initial fragment settings; showCityList resets product id, hot-city gathering
    // and the city list each time it opens.
    cityFragment.setProductId(addressParam.productid);
    cityFragment.setFirstClassCity(addressParam.showAllCity);
    cityFragment.setGatherHotCity(false);
    cityFragment.setShowCityIndexControlView(addressParam.isShowCityIndexControlView);

    if (addressParam.currentAddress != null) {
      cityFragment.setCity(addressParam.currentAddress.toRpcCity());
    }
    cityFragment.setCitySelectedListener(new CityFragment.CitySelectedListener() {
      @Override
      public void onCitySelected(RpcCity city) {
        AddressTrack.reportCityItemClick(addressParam, city, headerView.getSearchAddressEditText(), headerView.getSearchCityEditText());
        // A null city skips the listener and updateCity, but the header still returns to address
        // mode.
        if (city != null) {
          CitySelectListener listener = PageStateHolder.getInstance().getCityListener(AddressActivity.this.hashCode());
          if (listener != null) {
            listener.onCitySelected(city);
          }
          updateCity(city);
        }
        headerView.switchToAddressMode();
      }
    });

    // Runs on the main looper, so a delayed search executes on the UI thread and can update views
    // directly.
    searchHandler = new Handler(getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only debounced search messages are handled; msg.obj holds the query captured when the
        // message was posted.
        if (msg.what == SEARCH_WHAT) {
          String query = (String) msg.obj;
          doSearch(true, query, false);
        }
      }
    };

    logoutReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (intent != null && "sdk_address_logout_broadcast_action".equals(intent.getAction())) {
          // The receiver removes itself and nulls the field so onDestroy does not unregister it a
          // second time.
          LocalBroadcastManager.getInstance(AddressActivity.this).unregisterReceiver(this);
          logoutReceiver = null;
          presenter.onLogout(addressParam);
        }
      }
    };

    LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("sdk_address_logout_broadcast_action"));

    // A missing or non-positive city id, on the param or on the target, forces city selection
    // first; for example city_id 0 opens the city list.
    if (addressParam.city_id < 1 || addressParam.targetAddress == null || addressParam.targetAddress.city_id < 1) {
      // 城市为空，先选择城市
      headerView.switchToCityMode();
    } else {
      // A recommendation result passed in the intent is shown at once without a request; otherwise
      // address mode starts the normal flow.
      if (recSugResult != null) {
        showRecSugList(true, recSugSource, recSugResult.rec_poi_list);
      } else {
        headerView.switchToAddressMode();
      }
      AddressTrack.reportSugPageSwitch(addressParam);
    }
  }

  public void resetHeader() {
    if (null != headerView) {
      headerView.reset();
    }
  }

  @Override
  public void showLoading() {
    // Hides every content state, including an external content view, so only the progress layout
    // is visible.
    if (currentListView != null) {
      currentListView.setVisibility(View.GONE);
    }
    emptyView.setVisibility(View.GONE);
    listView.setVisibility(View.GONE);
    hideCityList();
    progressLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void showError(boolean hasServerError, String message, boolean hasCommonAddress) {
    progressLayout.setVisibility(View.GONE);
    listView.setVisibility(View.GONE);
    hideCityList();
    emptyView.setVisibility(View.VISIBLE);
    // The empty-state common-address copy is shown only when the presenter says there are common
    // addresses.
    commonAddressLayoutInEmpty.setVisibility(hasCommonAddress ? View.VISIBLE : View.GONE);
    emptyView.setErrorMessage(message);
    showToastError(message);
    // The add-address button needs both a server error and add-address support in addressParam.
    boolean isServerError = hasServerError && com.sdk.address.util.AddressParamUtil.isAddAddressEnabled(addressParam);
    emptyView.setAddAddressVisable(isServerError);
  }

  @Override
  public void setCommonAddressVisible(boolean visible) {
    commonAddressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    commonAddressLayoutInEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void removeMapSelectFooter(boolean check) {
    // The check argument is not consulted; the footer is removed unconditionally.
    listView.removeFooterView(mapSelectEntranceView);
  }

  @Override
  public void setHomeAddress(RpcCommonPoi address) {
    // The value is kept in homeAddress so doSearch can reapply it after later list refreshes.
    homeAddress = address;
    if (null != homeAddressView) {
      homeAddressView.setHomeAddress(address);
    }
    if (null != companyAddressView) {
      companyAddressView.setHomeAddress(address);
    }
  }

  @Override
  public void onStateChanged(Boolean booleanObject) {
    IAddressView.super.onStateChanged(booleanObject);
  }

  @Override
  public void onRecSugResult(boolean isCenter, RpcRecSug rpcRecSug) {
    IAddressView.super.onRecSugResult(isCenter, rpcRecSug);
  }

  @Override
  public void onAddressError(boolean is_token_invalid, String error) {
  }


  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.poi_one_address_bottom_out);
  }


  @Override
  public void handleFinish(boolean isGoMap) {
    IAddressView.super.handleFinish(isGoMap);
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public boolean isBackupServerOn() {
    return backupServerLayout.isBackupServerSwitchOn();
  }

  @Override
  public void showBackupServer(final boolean visible, boolean switchOn) {
    // The click listener is replaced on every call, so only the latest one is active.
    backupServerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    backupServerLayout.setBackupServerSwitch(switchOn);
    backupServerLayout.setBackupServiceClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final boolean switchNow = backupServerLayout.isBackupServerSwitchOn();
        // Turning the backup server on takes effect at once; turning it off needs confirmation in
        // a non-cancelable dialog.
        if (!switchNow) {
          backupServerLayout.setBackupServerSwitch(true);
          presenter.switchBackupServer(addressParam, true);
        } else {
          AlertDialogFragment.Builder _builder = new AlertDialogFragment.Builder(AddressActivity.this.getApplicationContext());
          AlertDialogFragment dialog = _builder.setTitle(AddressActivity.this.getApplicationContext().getString(R.string.sync_dialog_title_msg))
              .setMessage(AddressActivity.this.getApplicationContext().getString(R.string.sync_dialog_content_msg))
              .setNegativeButton(AddressActivity.this.getApplicationContext().getString(R.string.sync_dialog_cancel_msg), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClick(AlertDialogFragment dialog, View which) {
                  dialog.dismiss();
                }
              })
              .setPositiveButton(R.string.sync_dialog_ok_msg, new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClick(AlertDialogFragment dialog, View which) {
                  dialog.dismiss();
                  // The switch and the presenter change only after the positive button; the
                  // negative button just dismisses, leaving the switch on.
                  backupServerLayout.setBackupServerSwitch(false);
                  presenter.switchBackupServer(addressParam, false);
                }
              })
              .setCancelable(false)
              .create();
          dialog.show(getSupportFragmentManager(), "sync_dialog_close_tag");
        }
      }
    });
  }

  public void onMapChoose(String traceKey) {
  }

  @Override
  public void setBackupServerSwitch(boolean isOpen) {
    backupServerLayout.setBackupServerSwitch(isOpen);
  }

  @Override
  public void onPoiListResult(ArrayList<RpcPoi> addresses) {
  }

  @Override
  public void showRecSugList(boolean hasResult, RpcRecSug.RecSugSource recSugSource, ArrayList<RpcPoi> addresses) {
    // hasResult drives both the extra header view's visibility and MapChooseClickListener's trace
    // key.
    this.hasResult = hasResult;
    setHeaderExtraVisible(hasResult);
    this.resultPois = addresses;
    showContentView();
    // A new adapter is built per call rather than reusing the old one, and the scroll listener is
    // re-bound to it.
    adapter = new PoiListAdapter(this);
    adapter.setSweepListener(sweepListener);
    adapter.setDeleteListener(poiListCallback);
    adapter.setData(hasResult, addresses, recSugSource);
    listView.setAdapter(adapter);
    listView.setOnScrollListener(adapter);
    if (addressParam != null) {
      // For address types 1 and 2 a cross-city result opens the city list; the flag is cleared
      // first so this happens only once per param.
      if (addressParam.addressType == 1
          || addressParam.addressType == 2) {
        if (addressParam.isCrossCity && addressParam.canSelectCity) {
          addressParam.isCrossCity = false;
          headerView.switchToCityMode();
        }
      }
    }
  }

  @Override
  public void showSearchEmpty(String error) {
    progressLayout.setVisibility(View.GONE);
    listView.setVisibility(View.GONE);
    hideCityList();
    // Syncs the external content view first, since the branch below depends on whether one exists.
    refreshListContainer();
    commonAddressLayoutInEmpty.setVisibility(View.GONE);
    // An external content view, when present, replaces the built-in empty message.
    if (currentListView != null) {
      currentListView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setErrorMessage(getResources().getText(R.string.poi_one_address_error_search_change_keyword));
      emptyView.setAddAddressVisable(com.sdk.address.util.AddressParamUtil.isAddAddressEnabled(addressParam));
      // The map selection entry appears only for address type 2, with the noresult_switch feature
      // on and a non-global request.
      if (addressParam.addressType == 2
          && com.sdk.address.util.AddressUtil.isFeatureEnabled("noresult_switch", addressParam.isDispalyDestinationMapEntrance)
          && !addressParam.isGlobalRequest) {
        emptyView.setSelectEndInMapEntranceVisible(true);
        emptyView.setMapSelectEntranceListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onMapChoose("no_sug_map_choose_t");
          }
        });
      }
    }
  }

  @Override
  public void setTitleInfo(boolean hasTitle, @Nullable String title) {
  }

  @Override
  public void showTipsBar(TipsBarInfo tipsBarInfo, String routerName) {
  }

  @Override
  public void updateCity(RpcCity city) {
    if (city != null) {
      // Creates the target lazily so the city fields below always have an object to write to.
      if (addressParam.targetAddress == null) {
        addressParam.targetAddress = new RpcPoiBaseInfo();
      }
      // The param's city id and the target's city id, name and coordinates are all updated from
      // the same city, so the city check in onCreate and later searches agree.
      addressParam.city_id = city.cityId;
      addressParam.targetAddress.city_name = com.sdk.address.util.AddressUtils.trimCityName(this, city.name);
      addressParam.targetAddress.city_id = city.cityId;
      addressParam.targetAddress.lat = city.lat;
      addressParam.targetAddress.lng = city.lng;
    }
    // Runs even when city is null, redisplaying the existing target city name.
    headerView.setCity(addressParam.targetAddress.city_name);
  }

  @Override
  public void showTips(TipsInfo tipsInfo) {
    // Tips are never shown while an external header view is present; empty tip content hides the
    // text and its divider.
    if (tipsText != null && headerExtraView == null) {
      if (tipsInfo != null && !TextUtils.isEmpty(tipsInfo.content)) {
        tipsText.setText(tipsInfo.content);
        tipsText.setTextColor(Color.parseColor(tipsInfo.content_color));
        tipsLayout.setBackgroundColor(Color.parseColor(tipsInfo.background_color));
        tipsLine.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.VISIBLE);
      } else {
        tipsLine.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void notifySearchOperationStatus(int status) {
    if (addressParam != null && addressParam.searchOperationStatusCallback != null) {
      // Default offset is 36 dp; when the header exists it becomes the header's bottom edge on
      // screen, e.g. a header at y 75 px with height 150 px gives 225.
      int height = DimenUtil.dip2px(this, 36.0f);
      if (headerView != null) {
        int[] locations = new int[2];
        headerView.getLocationOnScreen(locations);
        height = locations[1] + headerView.getHeight();
      }
      addressParam.searchOperationStatusCallback.onStatusChanged(status, height, this);
    }
  }

  @Override
  public void onPoiDeleted(RpcPoi address) {
    if (adapter != null) {
      adapter.removePoi(address);
    }
  }

  @Override
  public void notifyCurrentLocation() {
    if (addressParam != null) {
      ManagerCallback managerCallback = addressParam.managerCallback;
      if (managerCallback != null) {
        RpcPoiBaseInfo currentAddress = addressParam.currentAddress;
        // Nothing is reported when there is no current address.
        if (currentAddress != null) {
          // The coordinates passed are those of currentAddress.
          managerCallback.onCurrentLocation(this, currentAddress.lat, currentAddress.lng, getPackageName());
        }
      }
    }
  }

  @Override
  public boolean isFragmentDetached() {
    // Treated as detached once the activity is finishing or destroyed, so presenter callbacks can
    // check it before touching views.
    return isDestroyed() || isFinishing();
  }

  @Override
  public void loadContentView(Bundle bundle) {
    // A fresh start (null bundle) issues a real search or recommendation; a restored one replays
    // cachedPois. The query is then cleared so it is consumed only once.
    doSearch(bundle == null, addressParam.query, false);
    addressParam.query = null;
  }

  @Override
  public void setCompanyAddress(RpcCommonPoi address) {
    companyAddress = address;
    if (null != homeAddressView) {
      homeAddressView.setCompanyAddress(address);
    }
    if (null != companyAddressView) {
      companyAddressView.setCompanyAddress(address);
    }
  }

  @Override
  public void selectAddress(int statusTitle, RpcPoi address) {
    // The selection is saved before the result is built; the result type is statusTitle, not
    // addressParam.addressType.
    presenter.saveSelectedPoi(addressParam, address);
    Intent data = new Intent();
    AddressResult addressResult = new AddressResult();
    addressResult.type = statusTitle;
    addressResult.address = address;
    addressResult.isRec = isRec;
    data.putExtra("ExtraAddressResult", addressResult);
    setResult(RESULT_OK, data);

    // The local broadcast carries the same type, address and isRec values as the result intent,
    // and is sent only when a managerCallback is set.
    if (addressParam != null && addressParam.managerCallback != null) {
      Intent intent = new Intent();
      intent.setAction("sdk_address_address_selected_action");
      intent.putExtra("code", RESULT_OK);
      intent.putExtra("addressType", statusTitle);
      intent.putExtra("addr", address);
      intent.putExtra("rec", isRec);
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    // Goes through the overridden finish, so the bottom-out exit animation plays.
    finish();
  }

  @Override
  public void showCityList() {
    cityListLayout.setVisibility(View.VISIBLE);
    // Address types 3 and 4 use product id -1, gather hot cities and clear the city list; other
    // types restore the configured product id and use the param's cities when that list is
    // non-empty.
    if (addressParam != null && (addressParam.addressType == 3 || addressParam.addressType == 4)) {
      cityFragment.setProductId(-1);
      cityFragment.setGatherHotCity(true);
      cityFragment.setCities(null);
    } else {
      cityFragment.setProductId(addressParam.productid);
      cityFragment.setGatherHotCity(false);
      if (!com.sdk.address.fastframe.CollectionUtil.isEmpty(addressParam.getCities())) {
        cityFragment.setCities(addressParam.getCities());
      }
    }

    FragmentManager manager = getSupportFragmentManager();
    if (!manager.isDestroyed() && cityFragment != null) {
      // Allows state loss so the list can still open after the state has been saved; a destroyed
      // manager skips the transaction.
      manager.beginTransaction().replace(R.id.layout_city_list, cityFragment).commitAllowingStateLoss();
    }
  }

  @Override
  public void hideCityList() {
    if (isCityListShown) {
      return;
    }
    cityListLayout.setVisibility(View.GONE);
  }

  @Override
  public void setTipsVisible(boolean isShow) {
    // Visible only when requested and no external header view is installed, matching the rule in
    // showTips.
    tipsLayout.setVisibility((isShow && headerExtraView == null) ? View.VISIBLE : View.GONE);
  }


  @Override
  public void showContentView() {
    progressLayout.setVisibility(View.GONE);
    if (currentListView != null) {
      currentListView.setVisibility(View.GONE);
    }
    emptyView.setVisibility(View.GONE);
    hideCityList();
    listView.setVisibility(View.VISIBLE);
  }

  /**
   * No-op when no external header view was supplied.
   */
  public void setHeaderExtraVisible(boolean hasResult) {
    if (null != headerExtraView) {
      headerExtraView.setVisibility(hasResult ? View.VISIBLE : View.GONE);
    }
  }

  public final void doSearch(boolean isFromUser, String word, boolean isShowQuery) {
    // User-initiated queries are trimmed first, so for example three spaces become empty and load
    // recommendations instead of a search.
    if (isFromUser) {
      if (word != null) {
        word = word.trim();
      }
      if (TextUtils.isEmpty(word)) {
        presenter.loadRecommend(addressParam);
      } else {
        presenter.search(addressParam, word, isShowQuery);
      }
    } else {
      // Non-user calls rebuild the list from cachedPois and reapply both common addresses, because
      // a new adapter and list are shown.
      showRecSugList(true, recSugSource, cachedPois);
      // 每次显示列表数据都刷新常用地址的显示
      setHomeAddress(homeAddress);
      setCompanyAddress(companyAddress);
    }
  }

  public TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // A null Editable is treated as an empty query.
      scheduleSearch(s == null ? "" : s.toString());
      // The external callback is told about every change at once, independent of the debounce.
      if (addressParam.searchTextCallback != null) {
        SearchTextCallback searchTextCallback = addressParam.searchTextCallback;
        String searchWord = s != null ? s.toString() : "";
        searchTextCallback.onSearchTextChanged(searchWord, AddressActivity.this, addressParam.addressType);
      }
    }
  };

  // 修改query的时候延时重新获取suggest数据
  public final void scheduleSearch(String query) {
    // Stores the query before the delay, so the clear listener and loadContentView see the latest
    // typed text.
    addressParam.query = query;

    // Dropping the earlier pending message means only the last query within the interval is
    // searched.
    searchHandler.removeMessages(SEARCH_WHAT);
    Message msg = Message.obtain();
    msg.obj = query;
    msg.what = SEARCH_WHAT;

    searchHandler.sendMessageDelayed(msg, searchIntervalMs);
  }


  public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // The search action bypasses the debounce and passes isShowQuery true.
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        if (headerView != null) {

          doSearch(true, headerView.getSearchAddressEditText(), true);
          headerView.onSearchAction();
        }
      }
      // Returns false so the default editor action handling still runs.
      return false;
    }
  };

  public TextWatcher searchTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      String searchWord = s.toString();
      AddressTrack.reportCityQueryInput(addressParam, headerView.getSearchAddressEditText(), searchWord);
      // Filtering is skipped until the city fragment is attached, since showCityList adds it only
      // when the city list opens.
      if (cityFragment != null && cityFragment.isAdded()) {
        cityFragment.filterView(addressParam.addressType, searchWord);
      }
    }
  };


  public final void refreshListContainer() {
    // Three cases: no content view registered removes the current one; a different one replaces
    // it, added hidden at full size; the same one is left in place.
    View listView = PageStateHolder.getInstance().getContentView(hashCode());
    RelativeLayout listContainer = (RelativeLayout) findViewById(R.id.list_container);

    if (listView == null) {
      if (currentListView != null) {
        listContainer.removeView(currentListView);
        currentListView = null;
      }
    } else if (!listView.equals(currentListView)) {
      if (currentListView != null) {
        listContainer.removeView(currentListView);
      }
      currentListView = listView;
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      listContainer.addView(currentListView, lp);
      currentListView.setVisibility(View.GONE);
    }
    AddressTrack.reportSugPageSwitch(addressParam);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null && RESULT_OK == resultCode) {
      AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
      // The picked address is converted into a common address, then named and typed as company
      // (type 4) or home (type 3) before both header copies are refreshed.
      if (REQUEST_COMPANY == requestCode) {
        RpcCommonPoi address = CommonPoiConverter.toCommonPoi(result.address);
        address.name = getString(R.string.poi_one_address_company);
        address.type = 4;
        setCompanyAddress(address);

      } else if (REQUEST_HOME == requestCode) {
        RpcCommonPoi address = CommonPoiConverter.toCommonPoi(result.address);
        address.name = getString(R.string.poi_one_address_home);
        address.type = 3;
        setHomeAddress(address);

      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Destination switch tracking is reported on resume and pause only for address type 2.
    if (addressParam.addressType == 2) {
      AddressTrack.reportDestinationSwitch(addressParam, true);
    }
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
    super.onPointerCaptureChanged(hasCapture);
  }

  @Override
  public void onPause() {
    super.onPause();
    if (addressParam.addressType == 2) {
      AddressTrack.reportDestinationSwitch(addressParam, false);
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      int requestType = intent.getIntExtra("poi_confirm_to_sug_request_code_extra", 0);
      // 11180 replaces addressParam with the param from the new intent when it carries one. 11190
      // only resets the header.
      if (requestType == 11180) {
        AddressParam param = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
        if (param != null) {
          addressParam = param;
          String query = addressParam.query;
          headerView.setSearchAddressEditText(query);
          headerView.refreshSearchText();
          headerView.setKeyboardVisible(true);
        }
      }
      if (requestType == 11190) {
        headerView.reset();
        headerView.setKeyboardVisible(true);
      }

      // The slide-in animation plays for every non-null new intent, whatever the request type.
      Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.poi_one_address_right_in_no_alpha);
      getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(animation);
    }
  }

  @Override
  public void onDestroy() {
    // Skipped when the logout receiver already unregistered itself.
    if (logoutReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
      logoutReceiver = null;
    }
    // Detaches the shared static content view so no later instance finds it still attached to this
    // page's container.
    if (currentListView != null) {
      RelativeLayout listContainer = (RelativeLayout) findViewById(R.id.list_container);
      listContainer.removeView(currentListView);
      currentListView = null;
    }
    // Clears this page's PageStateHolder entries under the same hashCode used in onCreate.
    PageStateHolder.getInstance().clear(this.hashCode());
    super.onDestroy();
  }
}
