package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import com.didi.hawiinav.core.model.CrossingPicDrawable;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

import pelverio.FormatUtils;
import app.nav.common.NavToast;
import pelverio.NavViewHelper;
import pelverio.RouteHelper;

@c2.MethodRegistration(methodModifiers = 1, methodReg = "\\w*")
public class DiDiNavigationV2 extends navbase.NavigationBase
        implements DiDiNavigationContract.NavigationCallbacks {
    public static final String TAG = "DiDiNavigationV2";
    public static final long ROUTE_TIMEOUT_MS = 12000L;
    public static final int DEFAULT_DELAY_MS = 9000;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_DRAW = 1;
    public static final int MODE_REFRESH = 2;
    public NaviPoi naviPoi;
    public navmodel.BigPictureData bigPicture;
    public navmodel.NavEndInfo endBigPicture;
    public List<LatLng> routePoints;
    public boolean isTurnVisible;
    public NavigationTrafficResult trafficResult;
    public List<navevent.TrafficEvent> trafficEvents;
    public boolean isLaneVisible;
    public float carSpeed;
    public boolean isDashBoardVisible;
    public RouteHelper routeHelper;
    public boolean isTrafficVisible;
    public boolean isDestinationPanelVisible;
    public DiDiNavigationContract.NavigationCallbacks.RouteCallback routeCallback;
    public boolean isEtaPanelVisible;
    public DiDiNavigationContract.NavigationCallbacks.StatusCallback statusCallback;
    public DiDiNavigationContract.NavigationCallbacks.ViewCallback viewCallback;
    public int offsetX;
    public DiDiNavigationContract.NavigationCallbacks.EtaCallback etaCallback;
    public int offsetY;
    public View.OnClickListener clickListener;
    public View.OnClickListener backClickListener;
    public int mainSideRoadState;
    @Nullable
    public List<navmodel.RouteOverlay> routeOverlays;
    public int bridgeRoadState;
    public NaviMissionListener missionListener;
    public DiDiNavigationContract.NavigationView.Listener navViewListener;
    public int enlargeType;
    public DiDiNavigationContract.NavigationView navView;
    public List<DidiMap.ViewBounds> viewBounds;
    public int gpsType;
    public long startTimeMillis;
    public long endTimeMillis;
    public ArrayList<DiDiNavigationContract.NavigationCallbacks.ModeSwitchListener> modeSwitchListeners;
    public int routeType;
    public DiDiNavigationV2.RouteSwitchTts routeSwitchTts;
    public com.didi.map.outer.map.MapStatusListener mapStatusListener;
    public DiDiNavigationContract.NavigationCallbacks.ArriveCallback arriveCallback;
    public NavTouchToCloseView.OnCloseListener touchCloseListener;
    public boolean isCloseTouchDown;
    public DynamicRouteListener.RouteSimpleInfo currentRouteInfo;
    public DynamicRouteListener.RouteSimpleInfo cachedRouteInfo;
    public Handler handler = new Handler();
    public navmodel.NavCache navCache = new navmodel.NavCache();
    public boolean isRouteAdded = false;
    public boolean isNavigationStarted = false;
    public boolean isExchangeToLandscape = false;
    public String lastTargetLog = "";
    public String packageName = "";
    public String activityName = "";
    public String roadNames = "";
    public boolean isAudioDropout = false;
    public boolean fastNavi = false;
    public int appNameType = -1;
    public TrafficCauseInfo trafficCauseInfo = null;
    public boolean isBigPictureShowing = false;
    public int lastCount = 0;
    public int currRouteId = -1;
    public int routeUpdateType = 0;
    public boolean isGpsGood = true;
    public int mapMode = 3;
    public boolean isParkHintShowing = false;
    public boolean isBigMode = false;
    public NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;
    public int requestType = 1;
    public long lastUpdateTime = 0L;
    public long lastEventTime = 0L;
    public boolean isAutoZoom = true;
    public boolean isHidden = false;
    public boolean isPostStatus = true;
    public boolean isQuanoTorHintShowing = false;
    public boolean isMuted = false;
    public CountDownTimer countDownTimer = null;
    public ViewGroup bottomContainer = null;
    public boolean hasDialogPending = false;
    public boolean isCompassVisible = true;
    public NavigationAdapter navigation;
    public NavViewHelper viewHelper;
    public pelverio.NavLocationHelper locationHelper;
    public final int defaultTop;
    public final int laneTop;
    public final int landscapeTop;
    public navtrack.TrackSession trackSession;
    public navtrack.TrackRecorder trackRecorder;

    public class RouteSwitchTts {
        public app.navigation.AttachResult ttsTextInfo;
        public long savedTime;

        public RouteSwitchTts(app.navigation.AttachResult ttsTextInfo,
                long savedTime) {
            this.ttsTextInfo = ttsTextInfo;
            this.savedTime = savedTime;
        }

        @Override
        public String toString() {
            return "RouteSwitchOrAvoidJamTts{ttsTextInfo=" + ttsTextInfo + ", savedTime="
                    + savedTime + "}";
        }
    }
    public NaviMissionListener naviMissionListener = new NaviMissionListener() {
        @Override
        public void needHideMission() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "needHideMission call back");
            if (DiDiNavigationV2.missionListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.missionListenerOf(DiDiNavigationV2.this).needHideMission();
            }
        }

        @Override
        public void needShowMission(NaviMissionListener.NaviMissionInfo info) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "needShowMission naviMissionInfo:" + info);
            // The mission is forwarded only when the dialog manager allows it and the mission
            // window check passes. Every other case is reported as blocked with the mission id, or
            // with an empty string when info is null.
            if (DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).canShowMissionWindow()
                    && DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isMissionWindowShowing()) {
                if (DiDiNavigationV2.missionListenerOf(DiDiNavigationV2.this) != null) {
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "needShowMission to out");
                    DiDiNavigationV2.missionListenerOf(DiDiNavigationV2.this).needShowMission(info);
                    DiDiNavigationV2.setTag(DiDiNavigationV2.this, "needShowMission");
                }
                return;
            }
            app.nav.common.EventTracker2.reportMissionBlocked(DiDiNavigationV2.missionRouteIdOf(DiDiNavigationV2.this),
                    info != null ? String.valueOf(info.missionId) : "", true, "other");
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "needShowMission but return !");
        }
    };
    public StringBuilder distanceLog = new StringBuilder();
    /**
     * The starting values are sentinels that no real formatted distance or minute count matches.
     * This makes the first update always reach the view.
     */
    public String lastNextEventText = "-103";
    public StringBuilder speedLog = new StringBuilder();
    public int lastFinalTime = -101;
    public String lastDistanceText = "-102";
    public navengine.NaviCallbacks.Listener naviEventListener = new navengine.NaviCallbacks.Adapter() {
        @Override
        public void onExitSelectRouteScene(int reason) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onExitSelectRouteScene: reason = " + reason);
            // Only an active route-choice dialog is exited. Full navigation also restores the
            // default bottom and the full layout, and in landscape it resets the map first.
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null
                    && DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isRouteChooseShowing()) {
                DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).hideRouteChoose(1);
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setRouteChooseInfo(null);
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setRouteChooseTips(null);
                if (DiDiNavigationV2.this.isInFullNav()) {
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onRouteChoosed, isInFullNav currentBottom:"
                            + DiDiNavigationV2.currentBottomOf(DiDiNavigationV2.this) + ", defaultBottom:"
                            + DiDiNavigationV2.defaultBottomOf(DiDiNavigationV2.this));
                    if (DiDiNavigationV2.this.isLandscape()) {
                        DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).resetMapView();
                    }
                    DiDiNavigationV2 self = DiDiNavigationV2.this;
                    DiDiNavigationV2.setCurrentBottom(self,
                            DiDiNavigationV2.defaultBottomOf(self));
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .exitRouteChoose();
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).restoreFullNav();
                    DiDiNavigationV2.this.updateBottomMode(2);
                } else {
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onRouteChoosed, in lightnavi");
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .exitRouteChoose();
                }
            }
        }

        @Override
        public void onParallelRoad(ParallelRoadInfo info) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setParallelRoadInfo(info);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2 self = DiDiNavigationV2.this;
                if (self.navigation != null && self.isInFullNav()
                        && info != null) {
                    boolean show = info.isShow();
                    boolean needEffect = DiDiNavigationV2.needEffectOf(DiDiNavigationV2.this);
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onParallelRoad, " + info.toString() + ",isNeedEffect:" + needEffect + ", isCarpool:"
                            + DiDiNavigationV2.isCarpoolOf(DiDiNavigationV2.this));
                    int roadType = info.getRoadType();
                    boolean noEffect = false;
                    boolean withEffect = true;
                    // Road type 1 and 2 drive the main/side road state, using 1 and 2 as the shown
                    // values. Types 3 and 4 drive the bridge state in the same way. Hiding resets
                    // either state to 0, and any other road type changes no state.
                    if (roadType != 1) {
                        if (roadType != 2) {
                            if (roadType != 3) {
                                if (roadType == 4) {
                                    if (show) {
                                        DiDiNavigationV2.setBridgeRoadState(DiDiNavigationV2.this, 2);
                                    } else {
                                        DiDiNavigationV2.setBridgeRoadState(DiDiNavigationV2.this, 0);
                                    }
                                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                                            .showBridgeRoad(show, 2, needEffect);
                                }
                            } else {
                                if (show) {
                                    DiDiNavigationV2.setBridgeRoadState(DiDiNavigationV2.this, 1);
                                } else {
                                    DiDiNavigationV2.setBridgeRoadState(DiDiNavigationV2.this, 0);
                                }
                                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                                        .showBridgeRoad(show, 1, needEffect);
                            }
                        } else {
                            if (show) {
                                DiDiNavigationV2.setMainSideRoadState(DiDiNavigationV2.this, 2);
                            } else {
                                DiDiNavigationV2.setMainSideRoadState(DiDiNavigationV2.this, 0);
                            }
                            app.nav.common.EventTracker2.reportParallelRoadShow(DiDiNavigationV2.sideRoadShowRecordOf(DiDiNavigationV2.this),
                                    show, DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                                    DiDiNavigationV2.this.getLinkId(), false,
                                    DiDiNavigationV2.isCarpoolOf(DiDiNavigationV2.this),
                                    DiDiNavigationV2.naviModeOf(DiDiNavigationV2.this) == 1 ? 1 : 2,
                                    navbase.NavRuntime.getInstance().getSceneType());
                            app.nav.common.EventTracker2.reportParallelRoadEffect(DiDiNavigationV2.sideRoadEffectRecordOf(DiDiNavigationV2.this),
                                    !show || !needEffect ? false : withEffect,
                                    DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                                    DiDiNavigationV2.this.getLinkId(), false);
                            DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                                    .showMainSideRoad(show, 2, needEffect);
                        }
                    } else {
                        if (show) {
                            DiDiNavigationV2.setMainSideRoadState(DiDiNavigationV2.this, 1);
                        } else {
                            DiDiNavigationV2.setMainSideRoadState(DiDiNavigationV2.this, 0);
                        }
                        app.nav.common.EventTracker2.reportParallelRoadShow(DiDiNavigationV2.mainRoadShowRecordOf(DiDiNavigationV2.this),
                                show, DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                                DiDiNavigationV2.this.getLinkId(), true,
                                DiDiNavigationV2.isCarpoolOf(DiDiNavigationV2.this),
                                DiDiNavigationV2.naviModeOf(DiDiNavigationV2.this) == 1 ? 1 : 2,
                                navbase.NavRuntime.getInstance().getSceneType());
                        app.nav.common.EventTracker2.reportParallelRoadEffect(DiDiNavigationV2.mainRoadEffectRecordOf(DiDiNavigationV2.this),
                                show && needEffect ? true : noEffect, DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                                DiDiNavigationV2.this.getLinkId(), true);
                        DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showMainSideRoad(show, 1, needEffect);
                    }
                    if (DiDiNavigationV2.parallelRoadListenerOf(DiDiNavigationV2.this) != null) {
                        DiDiNavigationV2.parallelRoadListenerOf(DiDiNavigationV2.this)
                                .onParallelRoadChanged(show, info.getRoadType());
                    }
                }
            }
        }

        @Override
        public void onRouteChanged(String routeId, List<navengine.NaviRoute> routes, int reason) {
            super.onRouteChanged(routeId, routes, reason);
            if (DiDiNavigationV2.this.navigation == null) {
                app.nav.common.AppLogger.logError("DiDiNavigationV2",
                        "onRouteChanged navigation is null, routeId=" + routeId + " reason=" + reason);
                return;
            }
            // Each new overlay copies eta, distance and toll from the overlay cached for the same
            // route id. This assumes the adapter already has an overlay for every route that is
            // passed in.
            if (!util.CollectionUtils.isEmpty(routes)) {
                List routeItems = new ArrayList<>();
                for (navengine.NaviRoute route : routes) {
                    navmodel.RouteOverlayBase cachedOverlay = DiDiNavigationV2.this.navigation.getRouteOverlay(route.getRouteId());
                    navmodel.RouteOverlayBase overlay = new navmodel.RouteOverlay(route.getRouteId(),
                            route.getRouteTag(), route.getRouteName());
                    // cachedOverlay is dereferenced with no null check, so a route the adapter
                    // does not know yet would fail at this point.
                    overlay.eta = cachedOverlay.eta;
                    overlay.distance = cachedOverlay.distance;
                    overlay.tollFee = cachedOverlay.tollFee;
                    routeItems.add(overlay);
                }
                DiDiNavigationV2.setRouteOverlays(DiDiNavigationV2.this, routeItems);
                if (DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this) != null
                        && DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isMultiRouteShowing()) {
                    DiDiNavigationV2.this.refreshMultiRoute("onRouteChanged");
                }
            } else {
                app.nav.common.AppLogger.logError("DiDiNavigationV2",
                        "onRouteChanged allRoutes is null or empty, routeId=" + routeId + " reason=" + reason);
            }
        }

        @Override
        public void onRouteChangeNaviInner(navengine.NaviRoute route) {
            if (DiDiNavigationV2.routeChangeListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.routeChangeListenerOf(DiDiNavigationV2.this).onRouteChangeNaviInner(route);
            }
            DiDiNavigationV2.this.handleRouteChange(route, "onRouteChangeNaviInner");
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).refreshRoute();
            }
        }

        @Override
        public void onRouteSelected(String value) {}

        @Override
        public void onRoutePointUpdate(long value, int first, int second) {}

        @Override
        public void onAccidentBubbleShow(navevent.TrafficEvent event) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onAccidentBubbleShow:" + event);
            if (event != null) {
                boolean empty = TextUtils.isEmpty(event.getVideoUrl());
                int otherServiceType = 2;
                int mediaType;
                // The media type is 2 when there is a video, 1 when there is only an image, and 0
                // when there is neither. A video takes precedence over an image.
                if (empty) {
                    if (TextUtils.isEmpty(event.getImageUrl())) {
                        mediaType = 0;
                    } else {
                        mediaType = 1;
                    }
                } else {
                    mediaType = 2;
                }
                int bubbleType = event.getBubbleType();
                int fullNavScene = 3;
                // Bubble type 0 is reported as an accident and type 1 as a jam; other types are
                // not reported. The scene is 3 in full navigation and 4 otherwise.
                if (bubbleType == 0) {
                    app.nav.common.EventTracker2.reportAccidentBubbleShow(DiDiNavigationV2.serviceTypeOf(DiDiNavigationV2.this) == 0 ? 1
                            : otherServiceType, !DiDiNavigationV2.this.isInFullNav() ? 4 : fullNavScene,
                            event.getEventId(),
                            event.getEventType(), DiDiNavigationV2.this.getOrderId(), mediaType);
                } else if (event.getBubbleType() == 1) {
                    app.nav.common.EventTracker2.reportJamBubbleShow(DiDiNavigationV2.serviceTypeOf(DiDiNavigationV2.this) == 0 ? 1
                            : otherServiceType, !DiDiNavigationV2.this.isInFullNav() ? 4 : fullNavScene,
                            event.getEventId(),
                            event.getEventType(), DiDiNavigationV2.this.getOrderId(),
                            event.getExtraInfo(), mediaType);
                }
            }
        }

        @Override
        @aspect.MethodMark
        public void onSetRemainCount(int count) {
            DiDiNavigationV2 self = DiDiNavigationV2.this;
            // The engine's count is replaced by the adapter's count to the next point when the
            // adapter is configured to supply it.
            if (self.navigation != null && DiDiNavigationV2.useAdapterRemainCountOf(self)) {
                DiDiNavigationV2 outer = DiDiNavigationV2.this;
                count = outer.navigation.getRemainCount(DiDiNavigationV2.nextPointIndexOf(outer));
            }
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setRemainCount(count);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setRemainCount(count);
            }
        }

        @Override
        public void onGpsSignalChange(int gpsType) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onGpsSignalChange-gpsType:" + gpsType);
            boolean gpsGood = true;
            // Only gpsType 1 counts as good signal; every other value, including unknown ones, is
            // treated as bad.
            if (gpsType != 1) {
                gpsGood = false;
            }
            DiDiNavigationV2.setGpsGood(DiDiNavigationV2.this, gpsGood);
            DiDiNavigationV2.setGpsType(DiDiNavigationV2.this, gpsType);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setGpsGood(gpsGood);
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .setGpsType(gpsType);
            }
            if (DiDiNavigationV2.parallelRoadListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.parallelRoadListenerOf(DiDiNavigationV2.this).onGpsSignalChanged(gpsGood);
            }
        }

        @Override
        public void onTrafficEventListChanged(List<navevent.TrafficEvent> events) {
            DiDiNavigationV2.setTrafficEvents(DiDiNavigationV2.this, events);
            // navView is dereferenced here without a null check, unlike most other callbacks.
            com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView roadConditionView = DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                    .getRoadConditionView();
            if (roadConditionView != null) {
                roadConditionView.setTrafficEvents(events, "onTrafficEventListChanged");
            }
        }

        @Override
        public void onCarPositionChanged(int index, double value, float speed) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) == null) {
                return;
            }
            DiDiNavigationV2.setCarSpeed(DiDiNavigationV2.this, speed);
            DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                    .updateCarPosition(index, (int) value, speed);
        }

        @Override
        public int getDialogState() {
            // The checks run in priority order: a passway dialog returns 0, a setting window
            // returns 3, full-all mode returns 4, then a map state that is not ready returns 2, 1
            // or 0. Only when none of these apply does it return 10000, meaning no conflict.
            // Reordering these checks changes which code wins when several apply at once.
            if (DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isPasswayDialogShow()) {
                app.nav.common.AppLogger.logError("DiDiNavigationV2",
                        "OnDynamicRouteFound isPasswayDialogShow is true, return");
                if (pelverio.FeatureSwitch.isUsePoiIdEnabled()
                        && DiDiNavigationV2.passwayCheckContextOf(DiDiNavigationV2.this) != null) {
                    NavToast.showConfirm(DiDiNavigationV2.passwayToastContextOf(DiDiNavigationV2.this),
                            "Conflict state 0");
                }
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        new StringBuilder().append("getDialogState, ").append(0).toString());
                return 0;
            }
            if (DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isSettingOrOneKeyReportWindowShowing()) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "OnDynamicRouteFound butback cause isSettingOrOneKeyReportWindowShowing");
                if (pelverio.FeatureSwitch.isUsePoiIdEnabled()
                        && DiDiNavigationV2.settingCheckContextOf(DiDiNavigationV2.this) != null) {
                    NavToast.showConfirm(DiDiNavigationV2.settingToastContextOf(DiDiNavigationV2.this),
                            "Conflict state 3");
                }
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        new StringBuilder().append("getDialogState, ").append(3).toString());
                return 3;
            }
            if (DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this)) {
                if (pelverio.FeatureSwitch.isUsePoiIdEnabled()
                        && DiDiNavigationV2.fullAllCheckContextOf(DiDiNavigationV2.this) != null) {
                    NavToast.showConfirm(DiDiNavigationV2.fullAllToastContextOf(DiDiNavigationV2.this),
                            "Conflict state 4");
                }
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        new StringBuilder().append("getDialogState, ").append(4).toString());
                return 4;
            }
            if (!DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isMapStateReady()) {
                if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isBigModeEnabled()) {
                    if (pelverio.FeatureSwitch.isUsePoiIdEnabled()
                            && DiDiNavigationV2.bigModeCheckContextOf(DiDiNavigationV2.this) != null) {
                        NavToast.showConfirm(DiDiNavigationV2.bigModeToastContextOf(DiDiNavigationV2.this),
                                "Conflict state 2");
                    }
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            new StringBuilder().append("getDialogState, ").append(2).toString());
                    return 2;
                }
                if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isDropDialogShowing()) {
                    if (pelverio.FeatureSwitch.isUsePoiIdEnabled()
                            && DiDiNavigationV2.dropCheckContextOf(DiDiNavigationV2.this) != null) {
                        NavToast.showConfirm(DiDiNavigationV2.dropToastContextOf(DiDiNavigationV2.this),
                                "Conflict state 1");
                    }
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            new StringBuilder().append("getDialogState, ").append(1).toString());
                    return 1;
                }
                if (pelverio.FeatureSwitch.isUsePoiIdEnabled()
                        && DiDiNavigationV2.defaultCheckContextOf(DiDiNavigationV2.this) != null) {
                    NavToast.showConfirm(DiDiNavigationV2.defaultToastContextOf(DiDiNavigationV2.this),
                            "Conflict state 0");
                }
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        new StringBuilder().append("getDialogState, ").append(0).toString());
                return 0;
            }
            if (pelverio.FeatureSwitch.isUsePoiIdEnabled()
                    && DiDiNavigationV2.noConflictCheckContextOf(DiDiNavigationV2.this) != null) {
                NavToast.showConfirm(DiDiNavigationV2.noConflictToastContextOf(DiDiNavigationV2.this),
                        "No Conflict state 10000");
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    new StringBuilder().append("getDialogState, ").append(10000).toString());
            return 10000;
        }

        @Override
        public void onHideQuanoTorHint() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onHideQuanoTorHint");
            if (DiDiNavigationV2.isQuanoTorHintShowingOf(DiDiNavigationV2.this)) {
                DiDiNavigationV2.setQuanoTorHintShowing(DiDiNavigationV2.this, false);
                if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).hideQuanoTorHint();
                }
                if (DiDiNavigationV2.this.isInFullNav()) {
                    app.nav.common.EventTracker2.reportQuanoTorHintHide(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                            DiDiNavigationV2.this.getLinkId(),
                            DiDiNavigationV2.naviModeOf(DiDiNavigationV2.this),
                            DiDiNavigationV2.quanoTorTitleOf(DiDiNavigationV2.this), "turn");
                    DiDiNavigationV2.setQuanoTorTitle(DiDiNavigationV2.this, "");
                }
            }
        }

        @Override
        public void onShowQuanoTorHint(String title, String subTitle) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onShowQuanoTorHint title:" + title + " subTitle:" + subTitle);
            DiDiNavigationV2.setQuanoTorHintShowing(DiDiNavigationV2.this, true);
            DiDiNavigationV2.setQuanoTorTitle(DiDiNavigationV2.this, title);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showQuanoTorHint(title, subTitle);
            }
            if (DiDiNavigationV2.this.isInFullNav()) {
                app.nav.common.EventTracker2.reportQuanoTorHintShow(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.this.getLinkId(),
                        DiDiNavigationV2.quanoTorTitleOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.naviModeOf(DiDiNavigationV2.this));
            }
        }

        @Override
        public void onShowTips(String tips) {
            DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showTips(tips);
        }

        @Override
        public void onParallelRoadYaw(ParallelRoadInfo info) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onParallelRoadYaw:" + info + ", isCarpool:"
                    + DiDiNavigationV2.isCarpoolOf(DiDiNavigationV2.this));
            if (info != null && DiDiNavigationV2.this.isInFullNav()
                    && !DiDiNavigationV2.isCarpoolOf(DiDiNavigationV2.this)) {
                // Road types 3 and 6 take the first yaw branch, and 4 and 7 take the second.
                // Carpool trips and trips outside full navigation are ignored.
                if (info.getRoadType() != 3 && info.getRoadType() != 6) {
                    if (info.getRoadType() == 4 || info.getRoadType() == 7) {
                        DiDiNavigationV2.handleParallelRoadYaw(DiDiNavigationV2.this, info.getConfidence(), false,
                                info.getMainSideYawType());
                    }
                } else {
                    DiDiNavigationV2.handleParallelRoadYaw(DiDiNavigationV2.this, info.getConfidence(), true,
                            info.getMainSideYawType());
                }
            }
        }

        @Override
        public void onContinueTurnDirection(long index, String name) {
            String historyLog = "onContinueTurnDirection, index:" + index + ", name:" + name;
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2 self = DiDiNavigationV2.this;
                if (self.navigation != null && DiDiNavigationV2.turnIconLoaderOf(self) != null) {
                    DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setTurnIndex(index);
                    DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setTurnName(name);
                    // An index of -1 clears the turn icon and hides it. Note that the status
                    // holder has already stored -1 before this check.
                    if (index == -1L) {
                        app.nav.common.AppLogger.logInfo("DiDiNavigationV2", historyLog + ", do hide");
                        DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                                .setTurnIcon(null, null, null);
                        DiDiNavigationV2.setTurnVisible(DiDiNavigationV2.this, false);
                        return;
                    }
                    int iconIndex = (int) index;
                    String turnIconKey = String.valueOf(iconIndex);
                    // Turn codes 60, 61 and 62 all share the end icon key, so any new arrival code
                    // must be added here and in onTurnDirection as well.
                    if (iconIndex == 60 || iconIndex == 61 || iconIndex == 62) {
                        turnIconKey = "nav_icon_end";
                    }
                    String keyLog = historyLog + ", key:" + turnIconKey;
                    Bitmap bitmap = DiDiNavigationV2.turnIconLoaderOf(DiDiNavigationV2.this)
                            .getBigTurnIcon(turnIconKey);
                    String bitmapLog = keyLog + ", bitmap:" + bitmap;
                    String directionText = DiDiNavigationV2.activityContextOf(DiDiNavigationV2.this).getResources()
                            .getString(R.string.nav_in_string);
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            bitmapLog + ", directionText:" + directionText);
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setTurnIcon(bitmap, name, directionText);
                    DiDiNavigationV2.setTurnVisible(DiDiNavigationV2.this, true);
                    return;
                }
            }
            app.nav.common.AppLogger.logError("DiDiNavigationV2",
                    historyLog + ", navView == null || navigation == null || turnIcon == null, return");
        }

        @Override
        public void onModeSwitch(boolean enabled) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setModeSwitch(enabled);
            }
            if (DiDiNavigationV2.modeSwitchListenersOf(DiDiNavigationV2.this) != null) {
                for (DiDiNavigationContract.NavigationCallbacks.ModeSwitchListener listener : (ArrayList<DiDiNavigationContract.NavigationCallbacks.ModeSwitchListener>) DiDiNavigationV2.modeSwitchListenersOf(DiDiNavigationV2.this)) {
                    listener.onModeSwitch(enabled);
                }
            }
        }

        @Override
        public void onNotifyNewEnlargeMapShow(boolean isSecondType) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onNotifyNewEnlargeMapShow");
            navmodel.BigPictureData current = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this);
            int firstType = 1;
            // oldType defaults to 2 when no picture exists yet. The type is updated before the
            // allow check, so it stays stored even when showing is refused.
            int oldType = 2;
            // The picture data is created or updated before the allow check, so a refused show
            // still keeps the latest data for later.
            if (current == null) {
                DiDiNavigationV2.setBigPicture(DiDiNavigationV2.this, new navmodel.BigPictureData(isSecondType ? 2 : firstType));
            } else {
                oldType = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this).getType();
                DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this).setType(isSecondType ? 2 : firstType);
            }
            if (!DiDiNavigationV2.checkBigPictureAllowed(DiDiNavigationV2.this, "onNotifyNewEnlargeMapShow")) {
                return;
            }
            DiDiNavigationV2 self = DiDiNavigationV2.this;
            DiDiNavigationV2.showBigPicture(self, "onNotifyNewEnlargeMapShow",
                    DiDiNavigationV2.bigPictureOf(self), oldType);
        }

        @Override
        public void onDriverYaw(DriverYawReason reason) {
            DiDiNavigationV2.handleDriverYaw(DiDiNavigationV2.this, reason);
        }

        @Override
        public void onRouteLineUpdate(String routeId, List<LatLng> points) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView roadConditionView = DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .getRoadConditionView();
                if (roadConditionView != null) {
                    roadConditionView.setRoutePoints(routeId, points);
                }
                DiDiNavigationV2.setRoutePoints(DiDiNavigationV2.this, points);
            }
        }

        @Override
        public void onNaviStart() {}

        @Override
        public void onHideLanePicture(int totalLaneNum, int emptyCount, long linkId) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneInfo(null);
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneKey(null);
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onHideLanePicture: totalLaneNum=" + totalLaneNum + ", emptyCount=" + emptyCount + ", linkId = " + linkId);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showLanePicture(false, null);
            }
            if (emptyCount > 0) {
                app.nav.common.EventTracker2.reportEmptyLane(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this), linkId, totalLaneNum, emptyCount);
            }
            DiDiNavigationV2.setLaneShowing(DiDiNavigationV2.this, false);
            DiDiNavigationV2.updateLaneLayout(DiDiNavigationV2.this, "onHideLanePicture");
            if (DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this)
                    && DiDiNavigationV2.this.isInFullNav()) {
                DiDiNavigationV2.this.updateBottomMode(1);
            }
        }

        @Override
        public void onArriveDestination(NavArrivedEventBackInfo info) {
            app.nav.common.EventTracker2.reportArriveDestination(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this));
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onArriveDestination >>>>>>:");
            DiDiNavigationV2.this.exitOverview("onArriveDestination", false);
            // In light navigation with no current route, the method returns here, which skips
            // onArrived and the arrive listener entirely.
            if (!DiDiNavigationV2.this.isInFullNav()) {
                NavigationAdapter navigation = DiDiNavigationV2.this.navigation;
                if (navigation != null && navigation.getCurrentRoute() == null) {
                    return;
                }
                if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setTotalLeft(0, 0, 0);
                }
            }
            NavigationAdapter navigation = DiDiNavigationV2.this.navigation;
            if (navigation != null) {
                navigation.onArrived();
            }
            if (DiDiNavigationV2.arriveListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.arriveListenerOf(DiDiNavigationV2.this)
                        .onArriveDestination(info, DiDiNavigationV2.this.isInFullNav());
            }
            // The recover countdown is canceled on arrival so it cannot restore the map view after
            // navigation has ended.
            if (DiDiNavigationV2.countDownTimerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.countDownTimerOf(DiDiNavigationV2.this).cancel();
                DiDiNavigationV2.setCountDownTimer(DiDiNavigationV2.this, null);
            }
        }

        @Override
        public void onStopNavi() {}

        @Override
        public void onRouteResult(String routeId, navengine.RouteResult result,
                navengine.RouteExtra extra) {}

        @Override
        public void onCameraReset() {}

        @Override
        public void onTrafficSwitch(boolean on) {}

        @Override
        public void onDebugToast(int type, String text) {
            if (type == 1 && DiDiNavigationV2.debugOkCheckContextOf(DiDiNavigationV2.this) != null) {
                NavToast.showConfirm(DiDiNavigationV2.debugOkToastContextOf(DiDiNavigationV2.this),
                        text);
            }
            if (type == -1 && DiDiNavigationV2.debugFailCheckContextOf(DiDiNavigationV2.this) != null) {
                NavToast.showConfirm(DiDiNavigationV2.debugFailToastContextOf(DiDiNavigationV2.this),
                        text);
            }
        }

        @Override
        public void onRecalculateFinish() {}

        @Override
        public void onReroute(int reason) {
            if (DiDiNavigationV2.this.isInFullNav()) {
                app.nav.common.EventTracker2.reportFullNavReroute(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.missionRouteIdOf(DiDiNavigationV2.this));
            } else {
                app.nav.common.EventTracker2.reportLightNavReroute(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.missionRouteIdOf(DiDiNavigationV2.this));
            }
        }

        @Override
        public void onWayPointApproach() {
            if (DiDiNavigationV2.wayPointListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.wayPointListenerOf(DiDiNavigationV2.this).onWayPointApproach();
            }
        }

        @Override
        public void onSetNextRoadName(String name) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setNextRoadName(name);
            if (!TextUtils.isEmpty(name)
                    && DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setNextRoadName(name);
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onSetNextRoadName " + name);
        }

        @Override
        public void onHideNearRoadTips() {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .showNearRoadTips(false, "", DiDiNavigationV2.nearRoadExtraOf(DiDiNavigationV2.this));
            }
        }

        @Override
        public void onGpsStatusChanged(boolean gpsGood) {
            DiDiNavigationV2.setGpsGood(DiDiNavigationV2.this, gpsGood);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setGpsGood(gpsGood);
            }
            if (DiDiNavigationV2.parallelRoadListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.parallelRoadListenerOf(DiDiNavigationV2.this).onGpsSignalChanged(gpsGood);
            }
        }

        @Override
        @aspect.MethodMark
        public void onMapStable() {}

        @Override
        public void onSetGotoRoadName(String roadName) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setGotoRoad(true);
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setRoadName(roadName);
            DiDiNavigationV2.setGotoRoad(DiDiNavigationV2.this, true);
            DiDiNavigationV2.setHasRoadName(DiDiNavigationV2.this, roadName != null);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .setRoadName(DiDiNavigationV2.isGotoRoadOf(DiDiNavigationV2.this),
                        FormatUtils.buildRoadName(DiDiNavigationV2.roadNameOf(DiDiNavigationV2.this),
                        true), true);
                if (DiDiNavigationV2.gotoCheckContextOf(DiDiNavigationV2.this) != null
                        && DiDiNavigationV2.gotoResourcesContextOf(DiDiNavigationV2.this).getResources() != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .setDirectionText(DiDiNavigationV2.gotoStringContextOf(DiDiNavigationV2.this).getResources()
                            .getString(R.string.nav_goto_string));
                }
            }
        }

        @Override
        public void onShowLiveView(@Nullable String url, @Nullable Drawable drawable) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onShowLiveView");
            if (drawable != null && !TextUtils.isEmpty(url)) {
                int oldType;
                // When there is no previous picture, the old type is 0, which tells showBigPicture
                // this is a fresh show.
                if (DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this) == null) {
                    DiDiNavigationV2.setBigPicture(DiDiNavigationV2.this,
                            new navmodel.BigPictureData(drawable));
                    oldType = 0;
                } else {
                    oldType = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this).getType();
                    DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this).setDrawable(drawable);
                }
                if (!DiDiNavigationV2.checkBigPictureAllowed(DiDiNavigationV2.this, "onShowLiveView")) {
                    app.nav.common.EventTracker2.reportLiveViewFail(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                            url, 2);
                    return;
                }
                if (DiDiNavigationV2.crossingPictureListenerOf(DiDiNavigationV2.this) != null
                        && drawable instanceof CrossingPicDrawable) {
                    CrossingPicDrawable crossingDrawable = (CrossingPicDrawable) drawable;
                    String frontPicUrl = crossingDrawable.getFrontPicUrl();
                    String backPicUrl = crossingDrawable.getBackPicUrl();
                    DiDiNavigationV2.crossingPictureListenerOf(DiDiNavigationV2.this)
                            .onCrossingPictureShow(frontPicUrl, backPicUrl);
                }
                DiDiNavigationV2 self = DiDiNavigationV2.this;
                DiDiNavigationV2.showBigPicture(self, "onShowLiveView",
                        DiDiNavigationV2.bigPictureOf(self), oldType);
                app.nav.common.EventTracker2.reportLiveViewShow(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.liveViewTypeOf(DiDiNavigationV2.this), url);
                return;
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onShowLiveView, drawable or url is null");
            app.nav.common.EventTracker2.reportLiveViewFail(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                    url, 1);
        }

        @Override
        public void onMuteChanged(boolean muted) {}

        @Override
        public void onRouteRefresh() {}

        @Override
        public void onHideCrossingEnlargement() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onHideCrossingEnlargement");
            navmodel.BigPictureData current = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this);
            boolean defaultFlag = false;
            int oldType;
            // The old type is read before the picture is cleared. A value of 2 makes
            // restoreMapView run its second-type restore.
            if (current != null) {
                oldType = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this)
                        .getType();
                DiDiNavigationV2.setBigPicture(DiDiNavigationV2.this, null);
            } else {
                oldType = 0;
            }
            if (DiDiNavigationV2.crossingPictureListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.crossingPictureListenerOf(DiDiNavigationV2.this).onCrossingPictureHide();
            }
            if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isBigModeEnabled()
                    && DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).hideBigPicture();
                DiDiNavigationV2.restoreAfterBigPicture(DiDiNavigationV2.this, false, true, oldType);
            } else {
                // Without big mode, navigation is dereferenced with no null check.
                DiDiNavigationV2.this.navigation.restoreMapView(true, 2 == oldType ? true : defaultFlag);
            }
            navmodel.MapScaleInfo scaleInfo = new navmodel.MapScaleInfo();
            scaleInfo.scale = 0.0F;
            scaleInfo.source = "onHideCrossingEnlargement";
            // The scale is reset to 0 on every hide, in both branches, and navView is assumed to
            // be non-null.
            DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).updateMapScale(scaleInfo);
        }

        @Override
        public void onShowNearRoadTips(String tips) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .showNearRoadTips(true, tips, DiDiNavigationV2.nearRoadExtraOf(DiDiNavigationV2.this));
            }
            app.nav.common.EventTracker2.reportTipsShow(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                    tips, DiDiNavigationV2.tipsTypeOf(DiDiNavigationV2.this));
        }

        @Override
        public void onSetInRoadName(String roadName) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setGotoRoad(false);
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setRoadName(roadName);
            DiDiNavigationV2.setGotoRoad(DiDiNavigationV2.this, false);
            DiDiNavigationV2.setHasRoadName(DiDiNavigationV2.this, roadName != null);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .setRoadName(DiDiNavigationV2.isGotoRoadOf(DiDiNavigationV2.this),
                        FormatUtils.buildRoadName(DiDiNavigationV2.roadNameOf(DiDiNavigationV2.this),
                        false), false);
                if (DiDiNavigationV2.inRoadCheckContextOf(DiDiNavigationV2.this) != null
                        && DiDiNavigationV2.inRoadResourcesContextOf(DiDiNavigationV2.this).getResources() != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .setDirectionText(DiDiNavigationV2.inRoadStringContextOf(DiDiNavigationV2.this).getResources()
                            .getString(R.string.nav_goto_string));
                }
            }
        }

        @Override
        public void onDisplayTrafficCause(TrafficCauseInfo info) {
            if (info == null) {
                return;
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onDisplayTrafficCause trafficCauseInfo = " + info + " isShow = " + info.isShow() + "id = "
                    + info.getMessageId() + " json=" + info.getJsonStr());
            if (!DiDiNavigationV2.allowTrafficCauseOf(DiDiNavigationV2.this)) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2", " not allow show traffic cause");
                return;
            }
            // Outside full navigation, the cached traffic cause is cleared and nothing is shown.
            // When info is shown it is cached, and when it is not shown the cache is cleared, but
            // the view gets info either way.
            if (!DiDiNavigationV2.this.isInFullNav()) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onDisplayTrafficCause is not isInFullNav return:");
                DiDiNavigationV2.setTrafficCauseInfo(DiDiNavigationV2.this, null);
                return;
            }
            if (!info.isShow()) {
                DiDiNavigationV2.setTrafficCauseInfo(DiDiNavigationV2.this, null);
            } else {
                DiDiNavigationV2.setTrafficCauseInfo(DiDiNavigationV2.this, info);
            }
            DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showTrafficCause(info);
        }

        @Override
        public void onHideLiveView() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onHideLiveView");
            onHideCrossingEnlargement();
        }

        @Override
        public void onVolumeChanged(int volume) {}

        @Override
        public void onBackgroundChanged(boolean background) {}

        @Override
        public void onUpdateRouteTag(String tag) {
            DiDiNavigationV2.setRouteTag(DiDiNavigationV2.this, tag);
        }

        @Override
        public void onArriveBasicRouteDest() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onArriveBasicRouteDest");
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showArriveBasicRouteDest();
            }
        }

        @Override
        public void onLeaveWayPoint() {}

        @Override
        public void onTrafficBubbleChanged(navevent.TrafficEvent event, boolean show) {
            if (DiDiNavigationV2.trafficBubbleListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.trafficBubbleListenerOf(DiDiNavigationV2.this)
                        .onTrafficBubbleChanged(event, show);
            }
        }

        @Override
        public void onHighwayModeChanged(boolean highway) {}

        @Override
        public void onShowHighwayFacility(ArrayList<NavHighwayFacility> facilities) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .showHighwayFacility(facilities);
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setHighwayFacilities(facilities);
            }
        }

        @Override
        public void onSatelliteLost() {}

        @Override
        public void onCompassChanged(boolean visible) {}

        @Override
        @aspect.MethodMark
        public void onShowSpeedIcon(NavSpeedInfo info) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setSpeedInfo(info);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) == null) {
                return;
            }
            if (info != null) {
                DiDiNavigationV2 self = DiDiNavigationV2.this;
                // The UI, the listener and the runtime GPS speed are updated only when the speed
                // info differs from the last one stored. Repeated identical info only updates the
                // status holder.
                if (!DiDiNavigationV2.isSameSpeedInfo(self,
                        DiDiNavigationV2.speedInfoOf(self), info)) {
                    DiDiNavigationV2.setSpeedInfo(DiDiNavigationV2.this, info);
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .showSpeedIcon(true, info);
                    if (DiDiNavigationV2.speedListenerOf(DiDiNavigationV2.this) != null) {
                        DiDiNavigationV2.speedListenerOf(DiDiNavigationV2.this).onSpeedChanged(info);
                    }
                    if (DiDiNavigationV2.speedInfoOf(DiDiNavigationV2.this) != null) {
                        navbase.NavRuntime.getInstance()
                                .setGpsSpeed(DiDiNavigationV2.speedInfoOf(DiDiNavigationV2.this)
                                .getGpsSpeed());
                    }
                }
                // speeds are collected and written to the log in one line once the buffer passes 60 chars
                if (DiDiNavigationV2.speedLogOf(DiDiNavigationV2.this).length() > 60) {
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onShowSpeedIcon speed:"
                            + DiDiNavigationV2.speedLogOf(DiDiNavigationV2.this).toString());
                    DiDiNavigationV2.speedLogOf(DiDiNavigationV2.this)
                            .delete(0, DiDiNavigationV2.speedLogOf(DiDiNavigationV2.this).length());
                } else {
                    DiDiNavigationV2.speedLogOf(DiDiNavigationV2.this).append(info.getGpsSpeed()).append(",");
                }
            }
        }

        @Override
        public void onCameraEvent(String routeId, ArrayList<navengine.CameraEvent> cameras) {}

        @Override
        public void onWayPointLeave() {
            if (DiDiNavigationV2.wayPointListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.wayPointListenerOf(DiDiNavigationV2.this).onWayPointLeave();
            }
        }

        @Override
        public void onNotifyNewEnlargeMapHide(boolean isSecondType) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onNotifyNewEnlargeMapHide");
            navmodel.BigPictureData current = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this);
            boolean defaultFlag = false;
            int oldType;
            if (current != null) {
                oldType = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this)
                        .getType();
                DiDiNavigationV2.setBigPicture(DiDiNavigationV2.this, null);
            } else {
                oldType = 0;
            }
            if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isBigModeEnabled()
                    && DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).hideBigPicture();
                DiDiNavigationV2.restoreAfterBigPicture(DiDiNavigationV2.this, false, true, oldType);
                // Unlike onHideCrossingEnlargement, this method resets the scale only in the
                // big-mode branch.
                navmodel.MapScaleInfo scaleInfo = new navmodel.MapScaleInfo();
                scaleInfo.scale = 0.0F;
                scaleInfo.source = "onNotifyNewEnlargeMapHide";
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .updateMapScale(scaleInfo);
            } else {
                DiDiNavigationV2.this.navigation.restoreMapView(true, oldType == 2 ? true : defaultFlag);
            }
        }

        @Override
        public void onNaviStop() {}

        @Override
        public void onNaviResume() {}

        @Override
        public void onShowCrossingEnlargement(String url, Drawable drawable, int type) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onShowCrossingEnlargement");
            if (drawable == null) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onShowCrossingEnlargement, drawable is null");
                return;
            }
            int oldType;
            if (DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this) == null) {
                DiDiNavigationV2.setBigPicture(DiDiNavigationV2.this, new navmodel.BigPictureData(drawable));
                oldType = 0;
            } else {
                oldType = DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this).getType();
                DiDiNavigationV2.bigPictureOf(DiDiNavigationV2.this).setDrawable(drawable);
            }
            if (!DiDiNavigationV2.checkBigPictureAllowed(DiDiNavigationV2.this, "onShowCrossingEnlargement")) {
                return;
            }
            if (DiDiNavigationV2.crossingPictureListenerOf(DiDiNavigationV2.this) != null
                    && drawable instanceof CrossingPicDrawable) {
                CrossingPicDrawable crossingDrawable = (CrossingPicDrawable) drawable;
                String frontPicUrl = crossingDrawable.getFrontPicUrl();
                String backPicUrl = crossingDrawable.getBackPicUrl();
                DiDiNavigationV2.crossingPictureListenerOf(DiDiNavigationV2.this)
                        .onCrossingPictureShow(frontPicUrl, backPicUrl);
            }
            if (pelverio.FeatureSwitch.isEnlargeReportEnabled()) {
                app.nav.common.EventTracker2.reportCrossingEnlargementShow(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this), type);
            }
            DiDiNavigationV2 self = DiDiNavigationV2.this;
            DiDiNavigationV2.showBigPicture(self, "onShowCrossingEnlargement",
                    DiDiNavigationV2.bigPictureOf(self), oldType);
        }

        @Override
        public void onNearRoad(boolean nearRoad) {
            // Repeated values are ignored, so the view and tips change only when the near-road
            // state actually flips.
            if (DiDiNavigationV2.isNearRoadOf(DiDiNavigationV2.this) == nearRoad) {
                return;
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onNearRoad:nearRoad:" + nearRoad);
            DiDiNavigationV2.setNearRoad(DiDiNavigationV2.this, nearRoad);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .setNearRoad(DiDiNavigationV2.isNearRoadOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.nearRoadExtraOf(DiDiNavigationV2.this));
            }
            if (!DiDiNavigationV2.isNearRoadOf(DiDiNavigationV2.this)) {
                DiDiNavigationV2.hideNearRoadTips(DiDiNavigationV2.this);
                DiDiNavigationV2.setTag(DiDiNavigationV2.this, "onNearRoad");
            }
        }

        @Override
        public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> facilities) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .updateHighwayFacility(facilities);
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setHighwayFacilities(facilities);
            }
        }

        @Override
        public void onArrivedEvent(String eventId, NavArrivedEventBackInfo info) {
            app.nav.common.EventTracker2.reportArrivedEvent(DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this), eventId);
            if (DiDiNavigationV2.wayPointListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.wayPointListenerOf(DiDiNavigationV2.this).onArrivedEvent(eventId, info);
            }
        }

        @Override
        public void onHideHighwayFacility() {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .hideHighwayFacility();
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setHighwayFacilities(null);
            }
        }

        @Override
        public void onOperationStatus(boolean operation) {
            // In full navigation the operation state drives the map and panels. Outside full
            // navigation, the state is only forwarded to the operation listener.
            if (DiDiNavigationV2.this.isInFullNav()) {
                if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) == null) {
                    return;
                }
                // While in a modify scene the operation state is left unchanged, so the UI does
                // not toggle during editing.
                if (DiDiNavigationV2.this.isInModifyScene()) {
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onOperationStatus return for isInModifyScene");
                    return;
                }
                DiDiNavigationV2.setOperation(DiDiNavigationV2.this, operation);
                if (operation) {
                    DiDiNavigationV2 self = DiDiNavigationV2.this;
                    DiDiNavigationV2.setFull2D(self,
                            DiDiNavigationV2.viewModeOf(self) == NavigationAdapter.ViewMode.FULL_2D);
                    if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isBigModeEnabled()) {
                        DiDiNavigationV2.this.showBigMode(false, "onOperationStatus-True");
                    }
                    if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStreetViewShowing()) {
                        DiDiNavigationV2.this.updateDestViewState(false, "onOperationStatus-True");
                    }
                    if (DiDiNavigationV2.isQuanoTorHintShowingOf(DiDiNavigationV2.this)) {
                        DiDiNavigationV2.this.hideQuanoTorHint();
                    }
                } else {
                    DiDiNavigationV2.this.exitOverview("onOperationStatus", false);
                }
                // The operation panel animates only when the map is neither in overview nor in big
                // mode. Otherwise the panel is hidden with mode 2 when entering operation and mode
                // 1 when leaving it.
                if (!DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isOverviewState()
                        && !DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isBigModeEnabled()) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .setOperationStatus(operation, DiDiNavigationV2.needEffectOf(DiDiNavigationV2.this));
                } else if (operation) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .showOperationPanel(false, 2);
                } else {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .showOperationPanel(false, 1);
                }
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setNaviInfoVisible(!operation);
                // Any pending recover countdown is canceled on each change in operation state, so
                // a stale timer cannot restore the view.
                if (DiDiNavigationV2.countDownTimerOf(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.countDownTimerOf(DiDiNavigationV2.this).cancel();
                    DiDiNavigationV2.setCountDownTimer(DiDiNavigationV2.this, null);
                }
                if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRoadConditionView() != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRoadConditionView()
                            .setOperation(operation);
                }
                if (!operation) {
                    // Leaving operation returns the view to FULL_3D unless the current view mode
                    // is set to be kept.
                    if (!DiDiNavigationV2.keepViewModeOf(DiDiNavigationV2.this)) {
                        DiDiNavigationV2.setViewMode(DiDiNavigationV2.this, NavigationAdapter.ViewMode.FULL_3D);
                    }
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setFullAllMode(false);
                }
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).updateOperationStatus(operation);
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onOperationStatus operation:" + operation);
            } else if (DiDiNavigationV2.operationListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.operationListenerOf(DiDiNavigationV2.this).onOperationStatus(operation);
            }
        }

        @Override
        public void onTunnelChanged(boolean inTunnel) {}

        @Override
        public void onPassCrossing() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onPassCrossing");
            if (DiDiNavigationV2.passCrossingListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.passCrossingListenerOf(DiDiNavigationV2.this).onPassCrossing();
            }
        }

        @Override
        public void onRouteReady() {}

        @Override
        public void onShowSignPicture(String url, Drawable drawable) {}

        @Override
        public void onNotifyStreetViewOfDestHide() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onNotifyStreetViewOfDestHide");
            DiDiNavigationV2.setEndBigPicture(DiDiNavigationV2.this, null);
            DiDiNavigationV2.this.updateDestViewState(true, "onNotifyStreetViewOfDestHide");
        }

        @Override
        public void onNaviTextUpdate(String text) {
            super.onNaviTextUpdate(text);
            if (DiDiNavigationV2.naviTextListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.naviTextListenerOf(DiDiNavigationV2.this).onNaviTextUpdate(text);
            }
        }

        @Override
        public void onParkingStart() {}

        @Override
        public void onTurnDirection(int turnType, long[] turnTypes) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setTurnType(turnType);
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setTurnTypes(turnTypes);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null
                    && DiDiNavigationV2.turnIconLoaderOf(DiDiNavigationV2.this) != null) {
                // When a list of turn types is given, its first entry overrides the single
                // turnType, for both the icon key and the direction text.
                if (turnTypes != null && turnTypes.length > 0) {
                    turnType = (int) turnTypes[0];
                }
                String turnIconKey = String.valueOf(turnType);
                if (turnType == 60 || turnType == 61 || turnType == 62) {
                    turnIconKey = "nav_icon_end";
                }
                Bitmap normalBitmap = DiDiNavigationV2.turnIconLoaderOf(DiDiNavigationV2.this).getNormalTurnIcon(turnIconKey);
                Bitmap bigBitmap = DiDiNavigationV2.turnIconLoaderOf(DiDiNavigationV2.this).getBigTurnIcon(turnIconKey);
                if (normalBitmap != null && bigBitmap != null
                        && DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .setTurnBitmaps(normalBitmap, bigBitmap);
                }
                if (!DiDiNavigationV2.this.isInFullNav()) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setLightTurnIcon(turnIconKey);
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onTurnDirection light " + turnType + ", key:" + turnIconKey);
                }
                String directionText;
                // Arrival codes get the arrive text. Other codes get the goto text when the
                // current road is a goto road, and the "in" text otherwise.
                switch (turnType) {
                    case 60:
                    case 61:
                    case 62:
                        directionText = DiDiNavigationV2.arriveTextContextOf(DiDiNavigationV2.this).getResources()
                                .getString(R.string.nav_arrive_string);
                        break;
                    default:
                        if (DiDiNavigationV2.isGotoRoadOf(DiDiNavigationV2.this)) {
                            directionText = DiDiNavigationV2.gotoTextContextOf(DiDiNavigationV2.this).getResources()
                                    .getString(R.string.nav_goto_string);
                            break;
                        }
                        directionText = DiDiNavigationV2.inTextContextOf(DiDiNavigationV2.this).getResources()
                                .getString(R.string.nav_in_string);
                        break;
                }
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onTurnDirection all " + turnType + " normalBitmap" + normalBitmap + " bigBitmap " + bigBitmap + ", key:" + turnIconKey
                        + ", directionText:" + directionText);
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setDirectionText(directionText);
            }
        }

        @Override
        public void onDestinationChanged(LatLng destination) {}

        @Override
        public void onShowLanePicture(String laneKey, navengine.LaneInfo laneInfo) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneKey(laneKey);
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneInfo(laneInfo);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) == null) {
                return;
            }
            if (laneInfo != null) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onShowLanePicture " + new StringBuilder().append("LaneInfo:").append("startIndex=")
                        .append(laneInfo.startIndex).append(",mapPoint=")
                        .append(laneInfo.mapPoint).append(",flag=")
                        .append(laneInfo.flag).append(",lane=")
                        .append(laneInfo.lane).append(",laneBitmap=")
                        .append(laneInfo.laneBitmap != null).append(",laneCount=")
                        .append(laneInfo.laneCount).append(",emptyCount=")
                        .append(laneInfo.emptyCount));
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .showLanePicture(true, laneInfo);
                DiDiNavigationV2.setLaneShowing(DiDiNavigationV2.this, true);
                DiDiNavigationV2.updateLaneLayout(DiDiNavigationV2.this, "onLaneLinePicture onShowLanePicture");
                if (DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this)
                        && DiDiNavigationV2.this.isInFullNav()) {
                    DiDiNavigationV2.this.updateBottomMode(1);
                }
            } else {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onShowLanePicture laneInfo:null");
            }
        }

        @Override
        public void onTrafficResult(NavigationTrafficResult result) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.setTrafficResult(DiDiNavigationV2.this, result);
                com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView roadConditionView = DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .getRoadConditionView();
                if (roadConditionView != null) {
                    roadConditionView.setTrafficResult(result);
                }
            }
        }

        @Override
        @aspect.MethodMark
        public void onSetDistanceTotalLeft(int distance) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setDistanceLeft(distance);
            NavigationAdapter navigation = DiDiNavigationV2.this.navigation;
            if (navigation != null && navigation.getCurrentRoute() != null) {
                int finalDistance;
                // The distance reported by the engine is used only when the SDK default is on and
                // there is no next point, meaning the index is -1. In every other case the
                // remaining distance is recomputed up to the next point index.
                if (DiDiNavigationV2.isUseSdkDefaultEdaOf(DiDiNavigationV2.this)
                        && DiDiNavigationV2.nextPointIndexOf(DiDiNavigationV2.this) == -1) {
                    finalDistance = distance;
                } else {
                    DiDiNavigationV2 self = DiDiNavigationV2.this;
                    finalDistance = self.navigation.getRemainDistance(DiDiNavigationV2.nextPointIndexOf(self));
                }
                boolean useSdkDefaultEda = DiDiNavigationV2.isUseSdkDefaultEdaOf(DiDiNavigationV2.this);
                int nextPointIndex = DiDiNavigationV2.nextPointIndexOf(DiDiNavigationV2.this);
                int nextPointIndexAgain = DiDiNavigationV2.nextPointIndexOf(DiDiNavigationV2.this);
                DiDiNavigationV2 self = DiDiNavigationV2.this;
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "isUseSdkDefaultEda: " + useSdkDefaultEda + ", nextPointIndex: " + nextPointIndex + ", distance: " + distance + ", nextPointIndex"
                        + nextPointIndexAgain + ", getRemainDistance: "
                        + self.navigation.getRemainDistance(DiDiNavigationV2.nextPointIndexOf(self)));
                DiDiNavigationV2.setFinalDistance(DiDiNavigationV2.this, finalDistance);
                String distanceText = FormatUtils.formatDistance(finalDistance);
                DiDiNavigationV2 outer = DiDiNavigationV2.this;
                // Remaining seconds are measured to the same point index as the distance, so the
                // time and distance shown always refer to the same target.
                int remainSeconds = outer.navigation.getRemainTimeSeconds(DiDiNavigationV2.nextPointIndexOf(outer));
                int finalTime = FormatUtils.secondsToMinutes(remainSeconds);
                // The view is refreshed only when the rounded minutes or the formatted distance
                // text changes. The ETA listener below is still called on every update.
                if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null
                        && (DiDiNavigationV2.lastFinalTimeOf(DiDiNavigationV2.this) != finalTime
                        || !DiDiNavigationV2.lastDistanceTextOf(DiDiNavigationV2.this).equalsIgnoreCase(distanceText))) {
                    DiDiNavigationV2.setLastFinalTime(DiDiNavigationV2.this, finalTime);
                    DiDiNavigationV2.setLastDistanceText(DiDiNavigationV2.this, distanceText);
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                            .setTotalLeft(finalTime, finalDistance, remainSeconds);
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onSetDistanceTotalLeft time $finalTime dist " + distanceText + "  finalTime:" + finalTime
                            + ", finalTimeSecond:" + remainSeconds + ", finalDist:" + finalDistance + ", nextPointIndex:"
                            + DiDiNavigationV2.nextPointIndexOf(DiDiNavigationV2.this));
                }
                if (DiDiNavigationV2.etaListenerOf(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.etaListenerOf(DiDiNavigationV2.this)
                            .onEtaChanged(finalDistance, remainSeconds);
                }
            }
        }

        @Override
        public void onExploreCameraEvent(ArrayList<navengine.CameraEvent> cameras) {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null
                    && !DiDiNavigationV2.this.isInFullNav()) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .onExploreCameraEvent(cameras);
            }
        }

        @Override
        public void onNotifyTrafficDialogEvent(ClickBlockBubbleParam param) {
            if (DiDiNavigationV2.trafficBubbleListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.trafficBubbleListenerOf(DiDiNavigationV2.this).onNotifyTrafficDialogEvent(param);
            }
        }

        @Override
        @aspect.MethodMark
        public void onSetDistanceToNextEvent(int distance) {
            DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setDistanceToNextEvent(distance);
            String distanceText;
            String unitText;
            // below 1000 the distance is shown in meters, otherwise in kilometers with one decimal
            if (distance < 1000) {
                distanceText = String.valueOf(distance);
                unitText = "\u7c73\u540e";
            } else {
                // Integer division truncates, so for 1250 this step yields 1 kilometer and the
                // next yields (1250 - 1000) / 100 = 2 hundred meters.
                int kilometers = distance / 1000;
                int hundredMeters = (distance - kilometers * 1000) / 100;
                if (hundredMeters > 0) {
                    distanceText = kilometers + "." + hundredMeters;
                } else {
                    distanceText = String.valueOf(kilometers);
                }
                unitText = "\u516c\u91cc\u540e";
            }
            // The view is only touched when the formatted text changes. Within the kilometer
            // range, 1250 and 1299 both format to "1.2", so they cause one update, not two.
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null
                    && !DiDiNavigationV2.lastNextEventTextOf(DiDiNavigationV2.this).equalsIgnoreCase(distanceText)) {
                DiDiNavigationV2.setLastNextEventText(DiDiNavigationV2.this, distanceText);
                // The first argument is true only for distances under 10 meters. Negative
                // distances also fall into the meter branch and make this flag true.
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .setDistanceToNextEvent(distance < 10, distanceText, unitText);
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).setDistanceToNext(distance);
                // Meter-range readings are batched into one log line that is flushed once the
                // buffer passes 60 chars. The reading that triggers the flush is not appended
                // itself, so it never appears in the log.
                if (distance < 1000) {
                    if (DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).length() > 60) {
                        app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                                "onSetDistanceToNextEvent distance "
                                + DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).toString());
                        DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this)
                                .delete(0, DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).length());
                    } else {
                        DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).append(distanceText).append(unitText).append(",");
                    }
                } else {
                    // Once the distance is back in the kilometer range, any meter readings still
                    // pending are flushed first. This keeps the batched readings ahead of the
                    // kilometer line in the log.
                    if (DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).length() > 0) {
                        app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                                "onSetDistanceToNextEvent distance "
                                + DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).toString());
                        DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this)
                                .delete(0, DiDiNavigationV2.distanceLogOf(DiDiNavigationV2.this).length());
                    }
                    app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                            "onSetDistanceToNextEvent distance " + distanceText + unitText);
                }
            }
            // While in overview or street view, the scale indicator is refreshed on every call,
            // including calls whose text did not change. This step assumes navigation and navView
            // are both non-null.
            if (DiDiNavigationV2.this.isOverviewMode()
                    || DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStreetViewShowing()) {
                navmodel.MapScaleInfo scaleInfo = new navmodel.MapScaleInfo();
                scaleInfo.source = "onSetDistanceToNextEvent";
                scaleInfo.scale = DiDiNavigationV2.this.navigation.getMapScale();
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .updateMapScale(scaleInfo);
            }
        }

        @Override
        public void onSetTrafficEvent(List<Long> list) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onSetTrafficEvent:" + list);
        }

        @Override
        public void onTrafficLightUpdate(ArrayList<Integer> indexes, ArrayList<LatLng> points) {}

        @Override
        public void onNaviEvent(navengine.NaviEventInfo info) {}

        @Override
        public void onLaneLinePicture(int state, navengine.LaneInfo laneInfo) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onLaneLinePicture state:" + state + ", laneInfo\uff1a" + laneInfo);
            if (laneInfo == null) {
                return;
            }
            // Lane-line state 0 shows the lanes, 1 hides them and clears the stored lane info, and
            // 2 updates them without a layout pass. Any other state is ignored. A null laneInfo
            // returns before any state is recorded.
            if (state != 0) {
                if (state != 1) {
                    if (state == 2) {
                        DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneLineState(state);
                        DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this)
                                .setLaneInfo(laneInfo);
                        DiDiNavigationV2.setLaneShowing(DiDiNavigationV2.this, true);
                        if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                            DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                                    .updateLaneLine(state, laneInfo,
                                    DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this));
                        }
                    }
                } else {
                    DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneLineState(state);
                    DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneInfo(null);
                    if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                        DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                                .updateLaneLine(state, laneInfo,
                                DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this));
                    }
                    DiDiNavigationV2.setLaneShowing(DiDiNavigationV2.this, false);
                    DiDiNavigationV2.updateLaneLayout(DiDiNavigationV2.this,
                            "onLaneLinePicture STATE_LANE_LINE_HIDE");
                    if (DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this)
                            && DiDiNavigationV2.this.isInFullNav()) {
                        DiDiNavigationV2.this.updateBottomMode(1);
                    }
                }
            } else {
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this).setLaneLineState(state);
                DiDiNavigationV2.navStatusHolderOf(DiDiNavigationV2.this)
                        .setLaneInfo(laneInfo);
                // When no view is attached, the show state is still recorded in the status holder
                // so that a later view can restore it.
                if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) == null) {
                    return;
                }
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .updateLaneLine(state, laneInfo,
                        DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this));
                DiDiNavigationV2.setLaneShowing(DiDiNavigationV2.this, true);
                DiDiNavigationV2.updateLaneLayout(DiDiNavigationV2.this, "onLaneLinePicture STATE_LANE_LINE_SHOW");
                if (DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this)
                        && DiDiNavigationV2.this.isInFullNav()) {
                    DiDiNavigationV2.this.updateBottomMode(1);
                }
            }
        }

        @Override
        public void onResetState() {
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null
                    && DiDiNavigationV2.this.isInFullNav()) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onResetState is in Nav:" + DiDiNavigationV2.this.isInFullNav());
                if (DiDiNavigationV2.countDownTimerOf(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.countDownTimerOf(DiDiNavigationV2.this).cancel();
                    DiDiNavigationV2.setCountDownTimer(DiDiNavigationV2.this, null);
                }
                DiDiNavigationV2.setFull2D(DiDiNavigationV2.this, false);
                if (!DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isRouteChooseShowing()
                        && DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRoadConditionView() != null
                        && !DiDiNavigationV2.navViewOf(DiDiNavigationV2.this)
                        .isRoadConditionHidden()) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRoadConditionView()
                            .show();
                }
                if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isOverviewState()
                        && DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRoadConditionView() != null) {
                    DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).getRoadConditionView()
                            .hide();
                }
                return;
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onResetState return, is not isInFullNav or navView is null ?: "
                    + DiDiNavigationV2.navViewOf(DiDiNavigationV2.this));
        }

        @Override
        public void onFullScreen() {
            if (!DiDiNavigationV2.this.isInFullNav()) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onFullScreen is not isInFullNav return:");
                return;
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onFullScreen is in Nav:" + DiDiNavigationV2.this.isInFullNav());
            // The recover timer waits 13 s while route choice is shown. Otherwise it uses the
            // configured delay when that delay is positive, and falls back to 8 s.
            if (DiDiNavigationV2.isAutoRecoverOf(DiDiNavigationV2.this)) {
                if (DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isRouteChooseShowing()) {
                    DiDiNavigationV2.startRecoverTimer(DiDiNavigationV2.this, 13000L);
                } else if (DiDiNavigationV2.recoverDelayOf(DiDiNavigationV2.this) > 0) {
                    DiDiNavigationV2 self = DiDiNavigationV2.this;
                    DiDiNavigationV2.startRecoverTimer(self,
                            DiDiNavigationV2.recoverDelayOf(self));
                } else {
                    DiDiNavigationV2.startRecoverTimer(DiDiNavigationV2.this, 8000L);
                }
            }
            DiDiNavigationV2 self = DiDiNavigationV2.this;
            if (self.navigation != null) {
                self.setMapPadding(DiDiNavigationV2.paddingLeftOf(self),
                        DiDiNavigationV2.paddingTopOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.paddingRightOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.defaultBottomOf(DiDiNavigationV2.this));
            }
        }

        @Override
        public void onNotifyStreetViewOfDestShow(StreetViewOfDest dest) {
            if (dest != null && dest.isActive() && dest.getImg() != null) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                        "onNotifyStreetViewOfDestShow : " + dest);
                if (DiDiNavigationV2.endBigPictureOf(DiDiNavigationV2.this) == null) {
                    DiDiNavigationV2.setEndBigPicture(DiDiNavigationV2.this,
                            new navmodel.NavEndInfo(dest.getImg()));
                } else {
                    DiDiNavigationV2.endBigPictureOf(DiDiNavigationV2.this).setImage(dest.getImg());
                }
                // The end image is stored before the allow check, so it is kept even when showing
                // it is refused.
                if (!DiDiNavigationV2.checkEndBigPictureAllowed(DiDiNavigationV2.this, "showNavEnd")) {
                    app.nav.common.AppLogger.logError("DiDiNavigationV2",
                            "onNotifyStreetViewOfDestShow, not allow");
                    return;
                }
                DiDiNavigationV2.showEndBigPicture(DiDiNavigationV2.this, dest.getImg(),
                        "onNotifyStreetViewOfDestShow");
                app.nav.common.EventTracker2.reportStreetViewOfDestShow(DiDiNavigationV2.this.getOrderId(),
                        DiDiNavigationV2.this.isLandscape() ? 1 : 0,
                        DiDiNavigationV2.naviPoiOf(DiDiNavigationV2.this) != null
                        ? DiDiNavigationV2.naviPoiOf(DiDiNavigationV2.this).uid : "");
                return;
            }
            app.nav.common.AppLogger.logError("DiDiNavigationV2",
                    "onNotifyStreetViewOfDestShow : " + dest + ", date fail");
        }

        @Override
        public boolean isMJOReady() {
            // MJO is ready only when the window and map state allow it, and the app is neither in
            // operation nor in full-all mode.
            if (DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isWindowAllow()
                    && DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateAllow()
                    && !DiDiNavigationV2.isOperationOf(DiDiNavigationV2.this)
                    && !DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this)) {
                app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "isMJOReady, return true");
                return true;
            }
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "isMJOReady, return false, window allow:"
                    + DiDiNavigationV2.dialogManagerOf(DiDiNavigationV2.this).isWindowAllow()
                    + ", state allow:"
                    + DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isStateAllow()
                    + ", isOperation:" + DiDiNavigationV2.isOperationOf(DiDiNavigationV2.this)
                    + ", isFullAllMode:" + DiDiNavigationV2.isFullAllModeOf(DiDiNavigationV2.this));
            return false;
        }

        @Override
        public void onBetterRouteFound(String text) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2", "onBetterRouteFound text:" + text);
            if (DiDiNavigationV2.navViewOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.navViewOf(DiDiNavigationV2.this).showBetterRoute(text);
            }
        }

        @Override
        public void onShowMJO() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onShowMJO,in-" + DiDiNavigationV2.viewModeOf(DiDiNavigationV2.this) + ", isBigMode:"
                    + DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isBigModeEnabled());
            // Big mode leaves the MJO flag unchanged, so entering or leaving big mode does not
            // flip it.
            if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isBigModeEnabled()) {
                return;
            }
            DiDiNavigationV2.setMjoShowing(DiDiNavigationV2.this, true);
        }

        @Override
        public void onHideMJO() {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    "onHideMJO,in-" + DiDiNavigationV2.viewModeOf(DiDiNavigationV2.this) + ", isBigMode:"
                    + DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isBigModeEnabled());
            if (DiDiNavigationV2.mapStateCheckerOf(DiDiNavigationV2.this).isBigModeEnabled()) {
                return;
            }
            DiDiNavigationV2.setMjoShowing(DiDiNavigationV2.this, false);
        }

        @Override
        public void onSetTrafficEventV2(List<navevent.TrafficEvent> events) {
            app.nav.common.AppLogger.logInfo("DiDiNavigationV2",
                    new StringBuilder().append("onSetTrafficEventV2:")
                    .append(events == null ? "null" : (Object) Integer.valueOf(events.size())).toString());
            if (DiDiNavigationV2.trafficEventListenerOf(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.trafficEventListenerOf(DiDiNavigationV2.this)
                        .onSetTrafficEvent(events, DiDiNavigationV2.routeIdOf(DiDiNavigationV2.this),
                        DiDiNavigationV2.this.getOrderId(), DiDiNavigationV2.this.isInFullNav(),
                        DiDiNavigationV2.serviceTypeOf(DiDiNavigationV2.this) == 0 ? 1 : 2);
            }
        }
    };
}
