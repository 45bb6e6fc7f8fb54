/*
 * Runs a map screen where the user confirms or changes a departure point, then returns it to the
 * caller. The caller passes a PoiSelectParam in the intent. The activity then sets up a header, a
 * bottom confirm card, a location button and a DeparturePin on an async-loaded map. The pin
 * reports address changes through the DepartureEventListener methods, and each change refreshes
 * the bubble, walking route, station card, recommendation card and bottom card from one
 * DepartureAddress. A search/list fragment slides in over the map; pageState, loading and
 * animating track which mode is on screen. The pin's listener is detached while the fragment shows
 * and re-attached on return to the map. Confirming builds an AddressResult, sets it as the
 * activity result, optionally sends a local broadcast, and finishes.
 */
package com.sdk.address.address.confirm.departure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallback;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.ZoomParams;
import com.didi.map.element.card.parking.DepartureRecCardView;
import com.didi.map.element.draw.ParkingDrawScene;
import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.MapPoiSelectManager;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble60;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.util.StringUtils2;
import com.didi.sdk.util.ThreadUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.bottom.AddressSelectListener;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.util.CommonPoiConverter;
import com.sdk.address.util.MapConstants;
import com.sdk.address.util.MapVendorHelper;
import com.sdk.address.util.PageTypeHolder;
import com.sdk.address.util.PoiSelectConstants;
import com.sdk.address.util.PoiSelectorTracker;
import com.sdk.address.widget.DepartureConfirmCityAndAddressItem;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.parkline.ParkLineParam;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

import addressheader.CityListener;
import app.address.ui.PageStateHolder;
import cardtrack.CardTracker;
import cardbase.CardConfig;
import cardbase.CardCallback;
import o4.ViewCallback;
import collection.CollectionUtils;
import app.fence2.FenceDrawer;
import map.departure.GeoUtils;
import geo.RequesterTypeUtils;
import mylocation.MyLocationController;
import param.ParkParams;
import pinmodel.PinLocation;
import poicore.PoiLogger;
import poicore.SessionIdHelper;
import app.util.PolygonUtils;
import n4.CardRequest;
import n4.PoiInfoProvider;
import n4.CardManager;
import recparams.RecCardParams;
import recparams.RecCardParamsBuilder;

import java.util.ArrayList;
import java.util.List;

public class DepartureConfirmActivity extends BaseActivity implements DepartureController.DepartureEventListener {

    public static final String TAG = "DepartureConfirmActivity";

    /**
     * Read from the launching intent in onCreate; the activity finishes at once when it is absent,
     * so later code treats it as present.
     */
    public PoiSelectParam poiSelectParam = null;

    public DepartureConfirmHeaderView headerView;

    /**
     * Holds one of PAGE_MAP, PAGE_SEARCH or PAGE_LIST. setConfirmMode and
     * scheduleModeSwitchDelayed move it off the map, and resetToMapMode sets it back.
     */
    public int pageState = PoiSelectConstants.PAGE_MAP;

    public MapView mapView;

    public Map map;

    public FrameLayout container;

    public DepartureConfirmCityAndAddressItem cityAddressItem;

    public DepartureLocationButton locationButton;

    public DepartureConfirmBottomButtonLayout bottomButtonLayout;

    /**
     * Set by showLoading while the pin resolves an address and cleared by updateBottomCard or
     * setConfirmMode. When setConfirmMode sees it still true, it clears the header address item so
     * a half-loaded address is not shown.
     */
    public boolean loading = false;

    public DeparturePin departurePin;

    public RouteHelper routeHelper;

    /**
     * Set first thing in onDestroy so updateWalkingRoute, which checks it, stops drawing routes
     * once teardown starts.
     */
    public boolean destroyed;

    /**
     * The address last reported by the pin, or the placeholder built in onMapPointPicked. The
     * confirm button, fence checks and the returned result all read it.
     */
    public DepartureAddress departureAddress = null;

    public FrameLayout fragmentContainer = null;
    public DepartureConfirmFragment departureFragment = null;

    /**
     * Copied from isUseStationCardInConfirmPage in onCreate; when false, station cards are never
     * shown.
     */
    public boolean useStationCard = true;

    /**
     * True only when callerId is "pick_airport". It locks the header's city/address editing, keeps
     * the flight-number header, and suppresses station cards.
     */
    public boolean pickAirport = false;

    /**
     * Generated once per activity in onCreate and copied into poiSelectParam when the station card
     * is dismissed, so later searches share this session id.
     */
    public String textSearchSessionId = "";


    /**
     * Cleared by handleLocationError and restored by handleLocationChanged; while false,
     * updateWalkingRoute only clears the route.
     */
    public boolean locationValid = true;

    /**
     * Makes applyStartPoint run only on the first surface change of the map, not on every later
     * resize.
     */
    public boolean surfaceReady = false;

    /**
     * True while the fragment exit animation runs; onBackPressed then skips resetToMapMode and
     * falls through to the default back handling.
     */
    public boolean animating = false;

    /**
     * Header callbacks: both confirm and cancel hide the bottom card and bring in the fragment,
     * confirm on the search page and cancel on the list page.
     */
    public final CityListener bottomCardListener = new CityListener() {
        @Override
        public void onFocusChanged(boolean mTextSearchHasFocus, EditText poiSearchEditText) {
        }

        @Override
        public void onConfirm() {
            bottomButtonLayout.setVisibility(View.GONE);
            setConfirmMode(true);
        }

        @Override
        public void onSelect(int i, PoiSelectParam poiSelectParam, String fromType) {
        }

        @Override
        public void onCancel() {
            bottomButtonLayout.setVisibility(View.GONE);
            setConfirmMode(false);
        }

        @Override
        public void onResult(int result, String message) {

        }
    };

    public final AddressSelectListener fragmentSearchListener = new AddressSelectListener() {

        @Override
        public void onBackClick() {
        }

        // A pick from the fragment tags the pin operation by whether the POI was recommended,
        // returns to map mode, then moves the pin to the POI. Nothing happens if the pin has not
        // been created yet, which is before the map is ready.
        @Override
        public void onPoiPicked(RpcPoi poi, boolean isRecommend) {
            if (departurePin != null) {
                departurePin.setPinOperation(isRecommend ? "rec_poi" : "sug_poi");
                departurePin.setSuggestedPoi(poi);
                resetToMapMode();
                moveDeparturePin(poi);
            }
        }

        @Override
        public void onStationClick(@Nullable RpcPoi stationPoi) {

        }

        @Override
        public void onMapEntranceClick(@NonNull String text) {
            resetToMapMode();
            AddressUtils.logDebug(TAG, "--initDeparturePin()---onMapEntranceClick()-");
            RpcCity rpcCity = cityAddressItem.getCurrentRpcCity();
            RpcPoi poi = cityAddressItem.getRpcPoi();
            // The chosen city is compared with the POI's city, so the pin moves only when they
            // differ. The entrance falls back to the city center when the POI has no base info.
            if (rpcCity != null && !AddressUtils.isSameCity(rpcCity, poi != null && poi.hasBaseInfo() ? AddressUtils.toRpcCity(poi.base_info) : null)) {
                // The entrance is the header POI's own coordinate when it has base info, otherwise
                // the selected city's centre. The current device location, if valid, goes along as
                // the first argument.
                departurePin.setPinOperation("change_city");
                LatLng entrance_latlng;
                if (poi != null && poi.hasBaseInfo()) {
                    entrance_latlng = new LatLng(poi.base_info.lat, poi.base_info.lng);
                } else {
                    entrance_latlng = new LatLng(rpcCity.lat, rpcCity.lng);
                }
                DIDILocation location = DIDILocationManager.getInstance(DepartureConfirmActivity.this).getDIDILocation();
                LatLng curLatLng = null;
                if (location != null && location.isValid()) {
                    curLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
                departurePin.setDepartureLocation(curLatLng, entrance_latlng, true, MapConstants.getDefaultZoom(), true, true, rpcCity.coordinate_type);
            }
        }

        @Override
        public void onParamChanged(@Nullable PoiSelectParam<?, ?> poiSelectParam) {

        }
    };

    /**
     * Fragment callbacks for switching page, returning to the map, and leaving the screen.
     */
    public final DepartureConfirmFragment.FragmentListener fragmentListener = new DepartureConfirmFragment.FragmentListener() {
        @Override
        public void onModeSwitch() {
            scheduleModeSwitchDelayed(poiSelectParam);
        }

        @Override
        public void onResetToMap() {
            resetToMapMode();
        }

        // Calls the superclass finish so the overridden finish and its right-out transition are
        // skipped, and the fade-out transition set next applies instead.
        @Override
        public void onExit() {
            if (departurePin != null) {
                departurePin.refreshDepartureView();
            }
            DepartureConfirmActivity.super.finish();
            DepartureConfirmActivity.this.overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
        }
    };

    /**
     * Last app state seen; starts at FOREGROUND so only a real BACKGROUND-to-FOREGROUND change
     * resumes the pin.
     */
    public AppStateMonitor.AppState appState = AppStateMonitor.AppState.FOREGROUND;
    public final AppStateMonitor.AppStateListener appStateListener = new AppStateMonitor.AppStateListener() {
        @Override
        public void onAppStateChanged(AppStateMonitor.AppState state, String from) {
            // Repeated events with the same state are ignored because each branch requires the
            // state to differ from the stored one.
            if (state == AppStateMonitor.AppState.FOREGROUND && state != appState) {
                appState = AppStateMonitor.AppState.FOREGROUND;
                if (departurePin != null) {
                    departurePin.resumePin();
                }
            } else if (state == AppStateMonitor.AppState.BACKGROUND && state != appState) {
                appState = AppStateMonitor.AppState.BACKGROUND;
            }
        }
    };

    /**
     * Lets the pin ask for parking-line drawing around a POI and clear it again, through the
     * ParkingDrawScene created in onCreate.
     */
    public DepartureController.OnRouteListener departureListener = new DepartureController.OnRouteListener() {
        @Override
        public void onRouteRequest(RpcPoi rpcPoi) {
            // A null POI yields no params, so no request is sent to the draw scene.
            ParkLineParam parkLineParam = buildParkLineParamFor(rpcPoi, mapView);
            if (parkLineParam != null) {
                ParkParams request = new ParkParams();
                request.context = DepartureConfirmActivity.this;
                request.parkLineParam = parkLineParam;
                pageDrawElement.onParamsChanged(request);
            }
        }

        @Override
        public void onRouteClear() {
            if (pageDrawElement != null) {
                pageDrawElement.clearAllElements();
            }
        }
    };
    /**
     * Recommendation card callbacks: showing logs a click event with the card's top title (empty
     * for other view types), and dismissing closes the POI select manager unless the activity is
     * already finishing.
     */
    public final ViewCallback recCardListener = new ViewCallback() {
        @Override
        public void onShow(View view) {
            CardTracker.trackCardClick(view instanceof DepartureRecCardView? ((DepartureRecCardView) view).getTopTitle() : "", 1, new CardRequest());
        }

        @Override
        public void onDismiss() {
            if (isFinishing()) {
                return;
            }
            MapPoiSelectManager.getInstance().dismiss();
        }
    };

    /**
     * When the recommendation card manager reports a dismiss, the screen switches to the search
     * page.
     */
    public DepartureRecCardManager.OnDismissListener loginListener = new DepartureRecCardManager.OnDismissListener() {
        @Override
        public void onDismiss() {
            setConfirmMode(true);
        }
    };

    /**
     * Station card callbacks; expand and close need no action here.
     */
    public final StationCardHelper.StationListener stationListener = new StationCardHelper.StationListener() {
        @Override
        public void onStationExpand(boolean halfExpand) {

        }

        @Override
        public void onStationClose() {
        }

        // Closing the station card opens the search page. Before that it stamps poiSelectParam
        // with this screen's search session id and address type 1, and fills searchTargetAddress
        // from the header only when it is still null.
        @Override
        public void onStationDismiss() {
            bottomButtonLayout.setVisibility(View.GONE);
            setConfirmMode(true);
            poiSelectParam.textSearchSessionID = textSearchSessionId;
            poiSelectParam.addressType = 1;
            if (poiSelectParam.searchTargetAddress == null) {
                poiSelectParam.searchTargetAddress = headerView.getCurrentFocusCityAddressItem().getSearchTargetAddress();
            }
            if (departureFragment != null && departureFragment.isAdded()) {
                // The fragment's search is refreshed only when the bottom card holds an address
                // with base info. It passes the header edit text, or an empty string when that
                // text or its view is missing.
                if (bottomButtonLayout.getConfirmAddress() != null && bottomButtonLayout.getConfirmAddress().base_info != null) {
                    departureFragment.updateAddressSearch(1, poiSelectParam, (headerView.getStartPoiSearchItem() != null && headerView.getStartPoiSearchItem().getSearchAddressEditTextErasable() != null && !TextUtils.isEmpty(headerView.getStartPoiSearchItem().getSearchAddressEditTextErasable().getText())) ? headerView.getStartPoiSearchItem().getSearchAddressEditTextErasable().getText().toString() : "");
                }
            }
        }

        @Override
        public void onFunctionAreaSelected(StationV2FunctionAreaList stationList, StationV2FunctionArea selectedItem) {
            if (departurePin != null) {
                // Forwards the chosen function area to the pin with no extra data and index -1.
                departurePin.updateFunctionArea(stationList, selectedItem, null, -1);
            }
        }

        @Override
        public void onStationFenceSelected(int defaultStationInfoIndex, StationFencePoi stationInfo) {
            // Moves the pin to the chosen station fence using the shared map padding and default
            // zoom.
            departurePin.updateStationFence(stationInfo, mapPadding, MapConstants.getDefaultZoom());
        }
    };

    /**
     * Draws parking-line elements for the departure page; fed by departureListener and cleared on
     * route clear.
     */
    public com.didi.map.element.draw.ParkingDrawScene pageDrawElement;

    @Override
    public void loadContentView(Bundle bundle) {

    }

    /**
     * The order of steps matters. The param must be read before initView, because the header and
     * the cloned fragment argument both use it. The map view must receive onCreate before
     * getMapAsync.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing null asks SessionIdHelper for a fresh id rather than deriving one from an
        // existing session.
        textSearchSessionId = SessionIdHelper.generate(null);
        PageTypeHolder.setCurrentPageCode(101);
        setContentView(R.layout.activity_departure_confirm);
        setToolbarVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            poiSelectParam = (PoiSelectParam) intent.getSerializableExtra("ExtraAddressParam");
        }
        if (poiSelectParam == null) {
            finish();
            return;
        }
        poiSelectParam.commonAddressControlType = CommonAddressControlType.SHOW_COMMON_ADDRESS_VIEW;
        PoiSelectorTracker.trackConfirmSwitch(poiSelectParam);

        // Registers this instance's hash only if no page id is set yet; onDestroy clears the same
        // hash.
        PageStateHolder.getInstance().setPageIdIfUnset(this.hashCode());

        mapView = findViewById(R.id.map_view);
        mapView.setMapVendor(MapVendor.DIDI);
        mapView.onCreate(savedInstanceState);

        initView();

        destroyed = false;
        useStationCard = poiSelectParam.isUseStationCardInConfirmPage;
        pickAirport = "pick_airport".equals(poiSelectParam.callerId);
        // Seeds departureAddress only when the caller's start POI carries srctag
        // "android_default", the same tag onMapPointPicked puts on its placeholder POI. This lets
        // a map-picked start point be confirmed before the pin reports anything.
        if (poiSelectParam != null && poiSelectParam.startPoiAddressPair != null
                && poiSelectParam.startPoiAddressPair.rpcPoi != null
                && poiSelectParam.startPoiAddressPair.rpcPoi.hasBaseInfo()
                && poiSelectParam.startPoiAddressPair.rpcPoi.base_info != null
                && "android_default".equals(poiSelectParam.startPoiAddressPair.rpcPoi.base_info.srctag)) {
            departureAddress = new DepartureAddress(poiSelectParam.startPoiAddressPair.rpcPoi, false, poiSelectParam.startPoiAddressPair.rpcPoi.base_info.displayname);
        }

        if (pickAirport) {
            headerView.setAddressCityEditViewEnableEditAndClick(false);
            headerView.setPickAirportHeader(poiSelectParam.flightNo);
        }

        // Everything that needs the map runs in this callback. It creates the pin, waits for the
        // first surface change to place it, and starts the location controller and route helper. A
        // null map ends the screen.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final Map _map) {
                if (_map == null) {
                    finish();
                    return;
                }
                map = _map;
                map.getUiSettings().setCompassEnabled(false);
                map.getUiSettings().setScaleEnabled(false);
                // Logo placement settings apply only when the map logo is displayed;
                // scheduleBottomPadding later keeps its bottom margin above the bottom card.
                if (isDisplayMapLogo) {
                    map.getUiSettings().setLogoGravity(4);
                    map.getUiSettings().setLogoLeftMargin(logoLeft);
                    map.getUiSettings().setLogoLeftOffset(logoLeft);
                }

                createDeparturePin();
                map.setOnSurfaceChangeListener(new Map.OnSurfaceChangeListener() {
                    @Override
                    public void onSurfaceChange() {
                        if (!surfaceReady) {
                            surfaceReady = true;
                            applyStartPoint();
                        }
                    }
                });
                if (mapView != null) {
                    myLocation = new MyLocationController(DepartureConfirmActivity.this, map, mLocationListener);
                    myLocation.start();
                    routeHelper = new RouteHelper(mapView, "pickup_confirm_page");
                }
            }
        });
        // Built right after requesting the map, with whatever map the view returns at this point.
        pageDrawElement = new ParkingDrawScene(mapView.getMap(), "departure_confirm_page");
        AppStateMonitor.getInstance().init(getApplicationContext());
        AppStateMonitor.getInstance().addListener(appStateListener);
    }

    /**
     * Wires the header, back, cancel, confirm and location buttons, then adds the fragment.
     * cityAddressItem must be read from the header before any of its listeners fire, since most of
     * them use it.
     */
    private void initView() {
        container = findViewById(R.id.fl_container);
        headerView = findViewById(R.id.departure_header_view);
        headerView.setPoiSelectParam(poiSelectParam);
        headerView.setPoiSelectHeaderViewListener(bottomCardListener);
        headerView.setOnStartOnlyHeaderViewListener(new DepartureConfirmHeaderView.StartOnlyHeaderListener() {
            @Override
            public void onStartOnlyClick() {
                // When a station fence is absorbed and the station panel is shown on the map, a
                // tap on the header only dismisses the panel. Otherwise it opens search if the
                // header already has a city, or the list page if not.
                if (FenceDrawer.isAbsorbed() && isStationPanelShown()
                        && pageState == PoiSelectConstants.PAGE_MAP) {
                    if (StationCardHelper.getInstance() != null) {
                        StationCardHelper.getInstance().dismissPanel();
                    }
                } else if (headerView.getStartPoiSearchItem() != null && headerView.getStartPoiSearchItem().getCurrentRpcCity() != null) {
                    setConfirmMode(true);
                } else {
                    setConfirmMode(false);
                }
            }
        });
        findViewById(R.id.departure_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back logs the exit and uses this class's finish, so the right-out transition
                // applies.
                if (departurePin != null) {
                    departurePin.refreshDepartureView();
                }
                PoiSelectorTracker.trackBackConfirm(true, poiSelectParam);
                DepartureConfirmActivity.this.finish();
            }
        });

        cityAddressItem = headerView.getStartPoiSearchItem();

        initFragment();

        bottomButtonLayout = findViewById(R.id.departure_confirm_layout);
        headerView.findViewById(R.id.departure_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (departurePin != null) {
                    departurePin.refreshDepartureView();
                }
                PoiSelectorTracker.trackFromCancelClick(poiSelectParam);
                // Cancel bypasses the overridden finish so only the fade-out transition is used,
                // and it sets no result.
                DepartureConfirmActivity.super.finish();
                DepartureConfirmActivity.this.overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
            }
        });
        findViewById(R.id.confirm_departure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom card's address wins. When it is null the current departureAddress
                // supplies the POI, and finishWithResult may still receive null when both are
                // absent.
                RpcPoi confirmAddress = bottomButtonLayout.getConfirmAddress();
                if (confirmAddress == null && departureAddress != null) {
                    confirmAddress = departureAddress.getRpcPoi();
                }
                finishWithResult(1, confirmAddress);

                // The submit event carries the caller's end POI only when the param says one
                // exists. Source and source tag fall back to empty strings without a departure
                // address.
                if (poiSelectParam.hasEndPoi()) {
                    PoiSelectorTracker.trackSubmit(poiSelectParam, confirmAddress, poiSelectParam.endPoiAddressPair != null ? poiSelectParam.endPoiAddressPair.rpcPoi : null, departureAddress == null ? "" : departureAddress.getSource(), departureAddress == null ? "" : departureAddress.getSourceTag());
                } else {
                    PoiSelectorTracker.trackSubmit(poiSelectParam, confirmAddress, null, departureAddress == null ? "" : departureAddress.getSource(), departureAddress == null ? "" : departureAddress.getSourceTag());
                }
            }
        });
        locationButton = findViewById(R.id.btn_location);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoiSelectorTracker.trackLocateClick(poiSelectParam);
                // Does nothing until the map and pin exist and the pin can report a location; the
                // pin's location, not the raw device fix, becomes the new target.
                if (mapView == null || mapView.getMap() == null || departurePin == null) {
                    return;
                }
                PinLocation pinLocation = departurePin.getPinLocation(true);
                if (pinLocation == null || pinLocation.latLng == null) {
                    return;
                }

                clearRouteOverlay();
                departurePin.refreshPin();
                // Clears the route, refreshes the pin and tags the move as a return to location
                // before recentring at the default zoom.
                departurePin.setPinOperation("back_to_loc");
                DIDILocation location = DIDILocationManager.getInstance(DepartureConfirmActivity.this).getDIDILocation();
                LatLng curLatLng = null;
                if (location != null && location.isValid()) {
                    curLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
                departurePin.setDepartureLocation(curLatLng, pinLocation.latLng, false, MapConstants.getDefaultZoom(), true, true, pinLocation.coordinateType);
            }
        });
    }

    /**
     * Called once from onMapReady. The pin is initialised with the param and shared padding before
     * listeners are attached, and location updates start last so early updates reach a fully wired
     * pin.
     */
    public final void createDeparturePin() {
        departurePin = new DeparturePin(this, map);
        AddressUtils.logDebug(TAG, "--initDeparturePin()--new DeparturePin(getActivity(), mMapView.getMap());---(mDeparturePin != null)" + (departurePin != null));
        departurePin.initPin(true, poiSelectParam, mapPadding);
        departurePin.setListener(this);
        departurePin.setPinCallback(departureListener);
        departurePin.startLocationUpdates();
    }

    /**
     * Adds the list/search fragment into the list container. It gets a clone of the param with
     * entrancePageId set to "pickupconfirm". commitAllowingStateLoss lets the commit proceed even
     * if the activity state was already saved.
     */
    public final void initFragment() {
        int listViewId = R.id.departure_address_list_view;
        fragmentContainer = findViewById(listViewId);
        departureFragment = new DepartureConfirmFragment();
        departureFragment.setAddressSelectListener(fragmentSearchListener);
        departureFragment.setFragmentListener(fragmentListener);
        Bundle bundle = new Bundle();
        PoiSelectParam param = poiSelectParam.clone();
        param.entrancePageId = "pickupconfirm";
        bundle.putSerializable("mPoiSelectParam", param);
        departureFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(listViewId, departureFragment, "DepartureConfirmFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Runs on the first surface change. A start POI with a non-empty poi_id is shown on the bottom
     * card and the pin is moved there. Otherwise the card shows loading with the
     * no-location-permission text.
     */
    public final void applyStartPoint() {
        if (poiSelectParam.startPoiAddressPair != null && poiSelectParam.startPoiAddressPair.hasPoi() && !StringUtils2.isEmpty(poiSelectParam.startPoiAddressPair.rpcPoi.base_info.poi_id)) {
            RpcPoiBaseInfo baseInfo = poiSelectParam.startPoiAddressPair.rpcPoi.base_info;
            bottomButtonLayout.displayText.setText(baseInfo.displayname);
            LatLng entrance_latlng = new LatLng(baseInfo.lat, baseInfo.lng);
            departurePin.setPinOperation("default");
            DIDILocation location = DIDILocationManager.getInstance(DepartureConfirmActivity.this).getDIDILocation();
            LatLng curLatLng = null;
            if (location != null && location.isValid()) {
                curLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
            // The location button expands only when the start POI is the device-location POI.
            setLocationButtonActive(poiSelectParam.startPoiAddressPair.rpcPoi.isLocationPoi());
            departurePin.setDepartureLocation(curLatLng, entrance_latlng, true, MapConstants.getDefaultZoom(), true, true, baseInfo.coordinate_type);
        } else {
            bottomButtonLayout.showLoadingState();
            bottomButtonLayout.setOnlyShowPoiDisplayText(getResources().getString(R.string.poi_one_address_no_location_permission));
        }
    }

    /**
     * Returns to map mode: dismisses an open station panel and re-attaches the pin listener that
     * setConfirmMode removed, so pin events reach this activity again. Then it updates the header,
     * hides the keyboard, slides the fragment out and shows the bottom card.
     */
    public void resetToMapMode() {
        if (isStationPanelShown()) {
            StationCardHelper.getInstance().dismissPanel();
        }
        if (departurePin != null) {
            departurePin.setListener(this);
        }
        pageState = PoiSelectConstants.PAGE_MAP;
        headerView.setMapDisplayMode(true);
        AddressUtils.hideKeyboard(DepartureConfirmActivity.this, cityAddressItem);
        hideFragmentWithAnim();
        bottomButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the fragment container out and hides it when the animation ends. animating stays true
     * in between, which onBackPressed relies on.
     */
    public final void hideFragmentWithAnim() {
        Animation fragmentExitAnim = AnimationUtils.loadAnimation(getApplication(), R.anim.departure_confirm_fragment_right_out);
        fragmentExitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                fragmentContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animating = false;
                fragmentContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }
        });
        fragmentContainer.startAnimation(fragmentExitAnim);
        if (departureFragment != null) {
            departureFragment.showSearchPanel();
        }
    }

    /**
     * Builds a placeholder POI for a point picked on the map. Every text is the localized "select
     * location" string, city_id is -1, and srctag is "android_default" so the fence checks and
     * onCreate can recognise it.
     */
    @Override
    public void onMapPointPicked(LatLng latLng) {
        if (departurePin != null) {
            departurePin.refreshPin();
        }

        String chooseStr = getResources().getString(R.string.poi_one_address_select_destination_location_address);
        RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
        baseInfo.displayname = chooseStr;
        baseInfo.address = chooseStr;
        baseInfo.addressAll = chooseStr;
        baseInfo.city_id = -1;
        baseInfo.city_name = getResources().getString(R.string.poi_one_address_select_city_default_name);
        baseInfo.poi_id = "rgeo_default";
        baseInfo.srctag = "android_default";
        baseInfo.lat = latLng.latitude;
        baseInfo.lng = latLng.longitude;
        // The coordinate type follows the current map vendor so the returned lat/lng can be
        // interpreted correctly.
        baseInfo.coordinate_type = MapVendorHelper.getCoordinateSystem(mapView.getMapVendor());
        RpcPoi rpcPoi = new RpcPoi();
        rpcPoi.base_info = baseInfo;
        rpcPoi.extend_info = new RpcPoiExtendInfo();
        rpcPoi.extend_info.startBubbleInfo = new StartBubbleInfo();
        rpcPoi.extend_info.startBubbleInfo.bubbleTop = new ContentAndColor();
        rpcPoi.extend_info.startBubbleInfo.bubbleTop.content = chooseStr;
        // Opaque white, in ARGB hex, for the bubble title.
        rpcPoi.extend_info.startBubbleInfo.bubbleTop.contentColor = "#FFFFFFFF";
        rpcPoi.extend_info.startBottonCardInfo = new StartBottomCardInfo();
        rpcPoi.extend_info.startBottonCardInfo.cardTop = new ContentAndColor();
        rpcPoi.extend_info.startBottonCardInfo.cardTop.content = getResources().getString(R.string.poi_one_address_select_bottom_card_top_text);
        DepartureAddress departureAddress = new DepartureAddress(rpcPoi, false, chooseStr);
        showBubble(departureAddress);
        // Assigned after showBubble and before updateBottomCard; the bottom card's fence check
        // reads this field, so the order keeps it current.
        this.departureAddress = departureAddress;
        updateBottomCard(departureAddress);
        updateWalkingRoute(rpcPoi);
        // A free map point has no station or recommendation context, so both cards are cleared.
        if (StationCardHelper.getInstance() != null) {
            StationCardHelper.getInstance().clear();
        }
        if (DepartureRecCardManager.getInstance() != null) {
            DepartureRecCardManager.getInstance().release();
        }
    }

    /**
     * Main pin callback. It stores the address, then refreshes the bubble, walking route, station
     * card (or clears it when there is no station info) and recommendation card. A null address
     * still reaches updateBottomCard, which then only resets padding and collapses the location
     * button.
     */
    @Override
    public void onAddressChanged(DepartureAddress address) {
        if (departurePin != null) {
            departurePin.refreshPin();
        }
        this.departureAddress = address;
        if (address != null) {
            RpcPoi confirmRpcPoi = address.getRpcPoi();
            showBubble(address);
            updateWalkingRoute(confirmRpcPoi);
            if (address.getStationInfo() != null) {
                showStationCard(address);
            } else {
                if (StationCardHelper.getInstance() != null) {
                    StationCardHelper.getInstance().clear();
                }
            }
            RecCardParams recCardParams = RecCardParamsBuilder.build(this, address);
            showRecCard(recCardParams, this);
        }
        updateBottomCard(address);
    }

    /**
     * Fills the bottom card from the address and enables confirm. For callerId "intercity_carpool"
     * confirm is enabled only when isPoiInFence is true; e.g. a POI outside every fence polygon
     * disables it, while a map-picked placeholder keeps it enabled.
     */
    public void updateBottomCard(DepartureAddress address) {
        if (address != null) {
            if (pickAirport) {
                headerView.setPickAirportHeader(poiSelectParam.flightNo);
            }
            bottomButtonLayout.setBottomCardAddress(address);
            boolean isAllowConfirm = true;
            if (poiSelectParam != null && "intercity_carpool".equalsIgnoreCase(poiSelectParam.callerId)) {
                isAllowConfirm = isPoiInFence();
            }
            bottomButtonLayout.setConfirmButtonClickableAndEnable(isAllowConfirm);
            loading = false;
        }
        scheduleBottomPadding();
        setLocationButtonActive(address != null && address.getRpcPoi() != null ? address.getRpcPoi().isLocationPoi() : false);
    }

    /**
     * Confirm gate for intercity carpool. It is false without an address, POI or base info, true
     * for the map-picked placeholder, and otherwise true only if the POI lies inside at least one
     * fence polygon. An empty fence list gives false.
     */
    public final boolean isPoiInFence() {
        if (departureAddress == null) {
            return false;
        }
        RpcPoi confirmRpcPoi = departureAddress.getRpcPoi();
        if (confirmRpcPoi == null || !confirmRpcPoi.hasBaseInfo()) {
            return false;
        }
        RpcPoiBaseInfo confirmBaseInfo = confirmRpcPoi.base_info;
        if ("android_default".equals(confirmBaseInfo.srctag)) {
            return true;
        }
        List<FenceInfo> fenceList = departureAddress.getFenceList();
        if (CollectionUtils.isEmpty(fenceList)) {
            return false;
        }
        for (FenceInfo info : fenceList) {
            if (isPointInFence(info, new LatLng(confirmBaseInfo.lat, confirmBaseInfo.lng))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same polygon test as isPoiInFence except that the map-picked placeholder counts as outside.
     * The value is reported as isInFence in the result.
     */
    public final boolean isInAnyFence() {
        if (departureAddress == null) {
            return false;
        }
        RpcPoi confirmRpcPoi = departureAddress.getRpcPoi();
        if (confirmRpcPoi == null || !confirmRpcPoi.hasBaseInfo()) {
            return false;
        }
        RpcPoiBaseInfo confirmBaseInfo = confirmRpcPoi.base_info;
        if ("android_default".equals(confirmBaseInfo.srctag)) {
            return false;
        }
        List<FenceInfo> fenceList = departureAddress.getFenceList();
        if (CollectionUtils.isEmpty(fenceList)) {
            return false;
        }
        for (FenceInfo info : fenceList) {
            if (isPointInFence(info, new LatLng(confirmBaseInfo.lat, confirmBaseInfo.lng))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts the fence's polygon to map LatLngs and asks PolygonUtils whether the point is
     * inside. It is false when the map is not ready or the fence, point or polygon is missing or
     * empty.
     */
    public final boolean isPointInFence(FenceInfo fenceInfo, LatLng confirmAddressLatlng) {
        if (map == null || fenceInfo == null  || confirmAddressLatlng == null || CollectionUtils.isEmpty(fenceInfo.polygon)) {
            return false;
        }
        List<LatLng> polygons = new ArrayList<>(fenceInfo.polygon.size());
        for(FenceLatLng fenceLatLng: fenceInfo.polygon) {
            polygons.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
        }
        return PolygonUtils.isPointInPolygon(map, polygons, confirmAddressLatlng);
    }

    // Draws the walking route from the current location when the departure is closer than 500 m
    public final void updateWalkingRoute(RpcPoi confirmRpcPoi) {
        // Destroyed screens, a failed location and a null POI all clear the current route.
        if (destroyed || !locationValid || confirmRpcPoi == null) {
            clearRouteOverlay();
            return;
        }
        DIDILocation location = DIDILocationManager.getInstance(DepartureConfirmActivity.this).getDIDILocation();
        // Without a valid device fix, a route helper or base info, the overlay is left as it is.
        // GeoUtils takes longitude before latitude.
        if (location != null && location.isValid() && routeHelper != null && confirmRpcPoi.hasBaseInfo()) {
            LatLng startLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            LatLng endLatLng = new LatLng(confirmRpcPoi.base_info.lat, confirmRpcPoi.base_info.lng);
            // e.g. a POI 320 m away gets a route drawn, while one 800 m away has any route
            // cleared.
            if (GeoUtils.distanceBetween(startLatLng.longitude, startLatLng.latitude, endLatLng.longitude, endLatLng.latitude) < 500) {
                routeHelper.drawRoute(startLatLng, endLatLng);
            } else {
                routeHelper.clearRoute();
            }
        }
    }


    public final RpcPoi getCityItemPoi() {
        if (cityAddressItem != null) {
            return cityAddressItem.getRpcPoi();
        }
        return null;
    }

    public final RpcPoi getEndPoi() {
        if (poiSelectParam != null && poiSelectParam.endPoiAddressPair != null && poiSelectParam.endPoiAddressPair.hasPoi()) {
            return poiSelectParam.endPoiAddressPair.rpcPoi;
        }
        return null;
    }

    /**
     * Builds the parking-line request for a POI from the caller's product and account key, user
     * callback values, requester type, the map vendor name and the POI's coordinate type. Both
     * passengerId and userId take the uid. A null POI gives null.
     */
    public final ParkLineParam buildParkLineParamFor(RpcPoi rpcPoi, MapView view) {
        if (rpcPoi == null) {
            return null;
        }
        ParkLineParam parkLineParam = new ParkLineParam();
        if (poiSelectParam != null) {
            parkLineParam.productid = poiSelectParam.productid;
            parkLineParam.accKey = poiSelectParam.accKey;
        }
        if (poiSelectParam != null && poiSelectParam.getUserInfoCallback != null) {
            parkLineParam.phoneNum = poiSelectParam.getUserInfoCallback.getPhoneNum();
            parkLineParam.passengerId = poiSelectParam.getUserInfoCallback.getUid();
            parkLineParam.userId = poiSelectParam.getUserInfoCallback.getUid();
            parkLineParam.token = poiSelectParam.getUserInfoCallback.getToken();
        }
        parkLineParam.requesterType = RequesterTypeUtils.getRequesterType(this);
        parkLineParam.address = rpcPoi.base_info;
        if (view != null && view.getMap() != null) {
            // mapType stays unset when there is no map and becomes an empty string when the map
            // has no vendor.
            parkLineParam.mapType = view.getMap().getMapVendor() != null ? view.getMap().getMapVendor().toString() : "";
        }
        if (rpcPoi.hasBaseInfo()) {
            parkLineParam.coordinateType = rpcPoi.base_info.coordinate_type;
        }
        return parkLineParam;
    }

    @Override
    public void onDepartureLoading(LatLng departureLatLng, String displayName) {
        AddressUtils.logDebug(TAG, "-onDepartureLoading");
        showLoading();
        departurePin.refreshPin();
        clearRouteOverlay();
    }

    @Override
    public void onDepartureCleared() {
        bottomButtonLayout.showLoadingState();
        departurePin.refreshPin();
        clearRouteOverlay();
    }

    public final void showLoading() {
        bottomButtonLayout.showLoadingState();
        loading = true;
    }

    public final void clearRouteOverlay() {
        if (routeHelper != null) {
            routeHelper.clearRoute();
        }
    }

    /**
     * Forwards pause to the map view and route helper and pauses the pin's location updates;
     * onResume reverses each of these.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        if (routeHelper != null) {
            routeHelper.onPause();
        }
        if (departurePin != null) {
            departurePin.pauseLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        if (routeHelper != null) {
            routeHelper.onResume();
        }
        if (departurePin != null) {
            departurePin.resumePin();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    /**
     * Every normal finish slides the screen out to the right; paths that call the superclass
     * finish directly use a fade instead.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_right_out);
    }

    @Override
    public void onDestroy() {
        // Set before anything else so work still queued, such as route drawing, sees the screen as
        // destroyed.
        destroyed = true;
        super.onDestroy();
        // The quit event uses the header POI and end POI, read before the views and pin are
        // released.
        PoiSelectorTracker.trackQuit(poiSelectParam, getCityItemPoi(), getEndPoi());
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (departurePin != null) {
            departurePin.destroy();
        }
        if (routeHelper != null) {
            routeHelper.onDestroy();
        }
        // Stops and resets the location controller created in onMapReady; it stays null if the map
        // never became ready.
        if (myLocation != null) {
            myLocation.stop();
            myLocation.reset();
        }
        if (StationCardHelper.getInstance() != null) {
            StationCardHelper.getInstance().clear();
        }

        PageStateHolder.getInstance().clear(this.hashCode());

        if (DepartureRecCardManager.getInstance() != null) {
            DepartureRecCardManager.getInstance().release();
        }
        AppStateMonitor.getInstance().removeListener(appStateListener);
    }

    @Override
    public void handleLocationChanged(DIDILocation location) {
        super.handleLocationChanged(location);
        if (myLocation != null) {
            myLocation.onLocationChanged(location);
        }
        if (!locationValid && departureAddress != null) {
            locationValid = true;
            RpcPoi rpcPoi = departureAddress.getRpcPoi();
            updateWalkingRoute(rpcPoi);
        }
        locationValid = true;
    }

    @Override
    public void handleLocationError(int errType, ErrInfo errInfo) {
        // Marks the location invalid, clears the walking route and resets the location controller.
        super.handleLocationError(errType, errInfo);
        locationValid = false;
        onLocationFailed();
    }

    public final void onLocationFailed() {
        clearRouteOverlay();
        if (myLocation != null) {
            myLocation.reset();
        }
    }

    /**
     * Hands the fragment the selected POI, then sets RESULT_OK with the AddressResult and the full
     * DepartureAddress. When the caller registered a manager callback, it also sends the same
     * result as a local broadcast before finishing.
     */
    public void finishWithResult(final int type, RpcPoi rpcPoi) {
        PoiLogger.info(TAG, "setResultBack type=" + type + " address=" + rpcPoi);
        if (departureFragment != null && departureFragment.isAdded()) {
            departureFragment.updateSelectedPoi(poiSelectParam, rpcPoi);
        }
        Intent data = new Intent();
        AddressResult addressResult = new AddressResult();
        addressResult.type = type;
        addressResult.address = rpcPoi;
        addressResult.isRec = false;
        // Uses isInAnyFence, so a map-picked placeholder is reported as outside every fence.
        addressResult.isInFence = isInAnyFence();
        data.putExtra("ExtraAddressResult", addressResult);
        data.putExtra("ExtraDepartureAddress", departureAddress);
        DepartureConfirmActivity.this.setResult(Activity.RESULT_OK, data);
        if (poiSelectParam != null && poiSelectParam.managerCallback != null) {
            Intent intent = new Intent();
            intent.setAction("sdk_address_departure_selected_action");
            intent.putExtra("code", Activity.RESULT_OK);
            intent.putExtra("type", type);
            intent.putExtra("addr", departureAddress);
            LocalBroadcastManager.getInstance(DepartureConfirmActivity.this).sendBroadcast(intent);
        }
        finish();
    }

    /**
     * Slides the fragment in after refreshing its city and POI from the header and setting its
     * page type. On the search page an empty header text shows the search hint, and otherwise the
     * search panel. Nothing happens until the fragment is added.
     */
    public final void applyPageStateAnim(int pageState) {
        if (departureFragment != null && departureFragment.isAdded()) {
            departureFragment.refreshCityAndPoi(cityAddressItem.getCurrentRpcCity(), cityAddressItem.getPoiSelectPointPairValue());
            departureFragment.setPageType(pageState);
            Animation fragmentEnterAnim = AnimationUtils.loadAnimation(getApplication(), R.anim.departure_confirm_fragment_right_in);
            fragmentContainer.setVisibility(View.VISIBLE);
            fragmentContainer.startAnimation(fragmentEnterAnim);
            if (departureFragment != null) {
                if (PoiSelectConstants.PAGE_SEARCH == pageState) {
                    if (TextUtils.isEmpty(headerView.getStartPoiSearchItem().getSearchAddressEditTextErasable().getText())) {
                        departureFragment.showSearchHint();
                    } else {
                        departureFragment.showSearchPanel();
                    }
                }
            }
        }
    }

    /**
     * Leaves map mode for the search page (true) or the list page (false). It hides any station
     * card, detaches the pin listener so map moves no longer update the screen, and hides the
     * bottom card. pageState is assigned inside the call argument.
     */
    public final void setConfirmMode(boolean showSearch) {
        if (StationCardHelper.getInstance() != null && StationCardHelper.getInstance().isShowing()) {
            StationCardHelper.getInstance().hide();
        }
        headerView.setMapDisplayMode(false);
        if (loading) {
            cityAddressItem.clearAddressItem();
        }
        if (departurePin != null) {
            departurePin.setListener(null);
        }
        loading = false;
        bottomButtonLayout.setVisibility(View.GONE);

        if (showSearch) {
            applyPageStateAnim(pageState = PoiSelectConstants.PAGE_SEARCH);
        } else {
            applyPageStateAnim(pageState = PoiSelectConstants.PAGE_LIST);
        }
    }

    public void moveDeparturePin(RpcPoi rpcPoi) {
        // base_info must be non-null here; it is read without a check. The header item is updated
        // before the pin moves.
        cityAddressItem.updatePoi(rpcPoi, 3);
        RpcPoiBaseInfo baseInfo = rpcPoi.base_info;

        LatLng entrance_latlng = new LatLng(baseInfo.lat, baseInfo.lng);
        DIDILocation location = DIDILocationManager.getInstance(DepartureConfirmActivity.this).getDIDILocation();
        LatLng curLatLng = null;
        if (location != null && location.isValid()) {
            curLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
        departurePin.setDepartureLocation(curLatLng, entrance_latlng, true, MapConstants.getDefaultZoom(), true, true, baseInfo.coordinate_type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && Activity.RESULT_OK == resultCode) {
            AddressResult addressResult = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            if (11 == requestCode) {
                RpcCommonPoi commonPoi = CommonPoiConverter.toCommonPoi(addressResult.address);
                if (commonPoi != null) {
                    commonPoi.name = getString(R.string.poi_one_address_company);
                }
                if (departureFragment != null && departureFragment.isAdded()) {
                    departureFragment.updateCompanyAddress(commonPoi);
                }
                broadcastCompanyAddress(2, commonPoi);
            } else if (10 == requestCode) {
                RpcCommonPoi commonPoi = CommonPoiConverter.toCommonPoi(addressResult.address);
                if (commonPoi != null) {
                    commonPoi.name = getString(R.string.poi_one_address_home);
                }
                if (departureFragment != null && departureFragment.isAdded()) {
                    departureFragment.updateHomeAddress(commonPoi);
                }
                broadcastCompanyAddress(1, commonPoi);
            }
        }
    }

    /**
     * Shows the pin bubble only for an address with base info and start-bubble data. It sets the
     * title, tip and optional left icon and hides the right arrow.
     */
    public final void showBubble(final DepartureAddress address) {
        RpcPoi entrance = address.getRpcPoi();
        if (entrance != null && entrance.base_info != null) {
            final DeparturePin pin = departurePin;
            if (pin != null && entrance.extend_info != null && entrance.extend_info.startBubbleInfo != null) {
                final ContentAndColor middle = entrance.extend_info.startBubbleInfo.bubbleTop;
                final ContentAndColor bottom = entrance.extend_info.startBubbleInfo.bubbleBottom;
                pin.controller.setBubbleEnabled(true);
                final DepartureBubble60 bubble = (DepartureBubble60) (departurePin.getBubble(DepartureBubble60.class));
                if (bubble != null) {
                    if (middle != null) {
                        bubble.setText(middle.content).setTextColor(middle.contentColor);
                    }
                    if (bottom != null) {
                        bubble.setTipsText(bottom.content).setTipsTextColor(bottom.contentColor);
                    }
                    if (!TextUtils.isEmpty(entrance.extend_info.startBubbleInfo.bubbleIcon)) {
                        bubble.setLeftIconUrl(entrance.extend_info.startBubbleInfo.bubbleIcon);
                    }
                    bubble.setShowRightArrow(false);
                    // Picks from a POI or station wait 350 ms before the bubble appears; other
                    // sources show it at once.
                    int showDelay = ("click_poi".equalsIgnoreCase(address.getSource()) || "click_station".equalsIgnoreCase(address.getSource())) ? 350: 0;
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (bubble != null) {
                                bubble.show();
                            }
                        }
                    }, showDelay);

                }
            }
        }
    }

    /**
     * Shared zoom padding passed to the pin at init and when zooming to a station fence.
     */
    public static ZoomParams mapPadding = new ZoomParams(50, 200, 50, 600);

    /**
     * Only with the map logo displayed: after 100 ms, so the bottom card has been laid out, the
     * map's bottom padding and logo margin are set to the card's height. For example, top 1500 and
     * bottom 1900 give 400 px.
     */
    public final void scheduleBottomPadding() {
        if (!isDisplayMapLogo) {
            return;
        }
        ThreadUtils.postDelayed(new Runnable() {
            public void run() {
                if (map == null || map.getUiSettings() == null || bottomButtonLayout == null || isDestroy(DepartureConfirmActivity.this)) {
                    return;
                }
                int length = bottomButtonLayout.getBottom() - bottomButtonLayout.getTop();
                map.getUiSettings().setBottomPadding(length);
                map.getUiSettings().setLogoBottomMargin(length);
            }
        }, 100);
    }

    /**
     * Expanded means the departure is the device-location POI; any other departure collapses the
     * button.
     */
    public final void setLocationButtonActive(boolean active) {
        if (active) {
            this.locationButton.expand();
        } else {
            this.locationButton.collapse();
        }
    }

    /**
     * Hides the station card when the address has no station list, station cards are off, or this
     * is an airport pickup. Otherwise it shows the stations in the shared container and expands
     * the card for type-1 addresses that did not come from a POI click.
     */
    public final void showStationCard(DepartureAddress departureAddress) {
        if (departureAddress == null || departureAddress.getRpcPoi() == null) {
            return;
        }
        if (departureAddress.getStationInfo() == null || departureAddress.getStationInfo().stationList == null || !useStationCard || pickAirport) {
            StationCardHelper.getInstance().hide();
            return;
        }
        StationCardHelper.setListener(stationListener);
        StationCardHelper.getInstance().showStations(departureAddress.getStationInfo(), poiSelectParam, departureAddress.getRpcPoi().base_info, this);
        StationCardHelper.getInstance().setContainer(container);
        if (departureAddress.getType() == 1 && !"click_poi".equals(departureAddress.getSource())) {
            StationCardHelper.getInstance().expand();
        }
    }

    /**
     * Mirrors the show conditions of showStationCard from the current address rather than querying
     * the card's actual visibility.
     */
    public final boolean isStationPanelShown() {
        return departureAddress != null && departureAddress.getStationInfo() != null
                && departureAddress.getStationInfo().stationList != null
                && useStationCard && !pickAirport;
    }


    /**
     * Skipped when the given param already has a city id of 1 or more and the activity's param has
     * a start POI. Otherwise, after 50 ms, switches to the list page with the header out of map
     * mode and the bottom card hidden.
     */
    public final void scheduleModeSwitchDelayed(final PoiSelectParam poiSelectParam) {
        if ((poiSelectParam.city_id >= 1 && this.poiSelectParam.startPoiAddressPair != null && this.poiSelectParam.startPoiAddressPair.hasPoi())) {
            return;
        }
        headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageState = PoiSelectConstants.PAGE_LIST;
                headerView.setMapDisplayMode(false);
                bottomButtonLayout.setVisibility(View.GONE);
                applyPageStateAnim(pageState);
            }
        }, 50);
    }

    /**
     * When enabled, binds the recommendation card with a provider that reads the phone number from
     * the caller and the POI from the current POI select address, then shows it in the container.
     * When disabled, a showing card is stopped and otherwise the card is removed.
     */
    public final void showRecCard(final RecCardParams recCardParams, Context context) {
        if (recCardParams.enabled) {
            DepartureRecCardManager.getInstance().setListener(loginListener);

            CardRequest params = new CardRequest();
            params.poiInfoProvider = new PoiInfoProvider() {
                @Override
                public String getPhoneNum() {
                    if (poiSelectParam != null && poiSelectParam.getUserInfoCallback != null) {
                        return poiSelectParam.getUserInfoCallback.getPhoneNum();
                    }
                    return "";
                }

                @Override
                public RpcPoi getPoi() {
                    DepartureAddress header = MapPoiSelectManager.getInstance().getCurrentAddress();
                    return header == null ? null : header.getRpcPoi();
                }
            };

            CardManager.getInstance().getDepartureRecCardView(context).bind(recCardParams.sourceTag, params);
            CardManager.getInstance().setListener(recCardListener);
            DepartureRecCardManager.getInstance().show(container);
            DepartureRecCardManager.getInstance().display();
        } else {
            CardConfig holder = CardManager.getInstance().getConfig("departure_rec_type");
            if (holder != null) {
                CardCallback lifeCircle = holder.getListener();
                if (lifeCircle != null && lifeCircle.isShowing()) {
                    lifeCircle.onStop();
                } else {
                    CardManager.getInstance().removeCard("departure_rec_type");
                }
            } else {
                CardManager.getInstance().removeCard("departure_rec_type");
            }
        }
    }

    /**
     * Sends a local broadcast for both home and company updates; type 1 is home and 2 is company,
     * as set in onActivityResult.
     */
    public final void broadcastCompanyAddress(int type, RpcCommonPoi poi) {
        Intent intent = new Intent();
        intent.setAction("sdk_address_update_company_address");
        intent.putExtra("type", type);
        intent.putExtra("address", poi);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void updateAirportHeader(DepartureAddress address) {
        if (address != null
                && address.getRpcPoi() != null
                && AddressUtils.getAirportInfo(address.getRpcPoi().base_info) != null
                && pickAirport) {
            headerView.setPickAirportHeader(poiSelectParam.flightNo);
        }
    }

    @Override
    public void onBackPressed() {
        if (fragmentContainer.getVisibility() == View.VISIBLE && !animating) {
            resetToMapMode();
        } else {
            if (departurePin != null) {
                departurePin.refreshDepartureView();
            }
            super.onBackPressed();
        }
    }

}
