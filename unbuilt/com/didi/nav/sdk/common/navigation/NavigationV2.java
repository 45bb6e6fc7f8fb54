/*
 * Reacts to the navigation engine's route events: a better route found while driving, a faster
 * charge-related route, auto-switch messages, routing failures, the driver's route choice and
 * route switches. The anonymous DynamicRouteListener in routeListener does the work and reaches
 * shared state through static accessors that take the NavigationV2 instance. At the start of each
 * found-route event, the cached RouteSwitchTts is taken and cleared. Each path then either hands
 * it to handleWakeScene or replays it through playTtsBeforeReturnIfNeed. An accepted dynamic or
 * rapid event is stored as a pending event in the status holder, and onRouteChoosed clears both
 * pending events once a choice is made.
 */
package com.didi.nav.sdk.common.navigation;

import android.view.View;
import android.view.ViewGroup;
import com.didi.map.outer.map.OuterMap;
import com.didi.map.sdk.assistant.business.AssistantInfo;
import com.didi.map.sdk.assistant.business.AssistantTracker;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import app.nav.common.AppLogger;
import app.nav.common.EventTracker2;
import app.nav.common.RouteTypeHelper;
import navcore.NavCoreBase;
import app.navigation.NavDataInfo2;
import app.navigation.RouteInfo;
import navevents.EventPayloads;
import c2.MethodRegistration;
import utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@MethodRegistration(methodModifiers = 1, methodReg = "\\w*")
public class NavigationV2 extends NavCoreBase implements DiDiNavigationContract.NavigationCallback {
    public DiDiNavigationContract.NavigationCallback.DataListener cameraState;
    public boolean avoidJamEnabled;
    public long lastUpdateTime;
    public int laneTop;
    public int landscapeTop;
    public String broadcastText = "";
    public boolean isDestroyed = false;
    public int arrowHeight;
    public int boundsRight;
    public int dynamicViewMode;
    public int dynamicRouteType;
    public int routeWindowState;
    public DiDiNavigationContract.NavigationCallback.ValueProvider bottomWindowListener;
    public View.OnClickListener clickListener;
    public NavTouchToCloseView.TouchListener touchCloseListener;
    public int currentRouteIndex;
    public boolean isNorthUp = false;
    public StringBuilder lastTargetType = new StringBuilder();
    public String errorCodeText = "-103";
    public StringBuilder defaultBottomText = new StringBuilder();
    public int avoidJamType = -1;
    public boolean isDragging;
    public int chooseTypeCode = -101;
    public DiDiNavigationContract.NavigationCallback.NavPageTtsCallback navPageTtsCallback;
    public DynamicRouteListener dynamicRouteListener;
    public OuterMap map;
    public String businessType = "";
    public ArrayList<DiDiNavigationContract.NavigationCallback.Listener> listeners;
    public ViewGroup dynamicDependenciesView = null;
    public int mapStyle = 3;
    public ViewGroup bottomContainer = null;
    public DynamicRouteListener.RouteSimpleInfo cachedRouteInfo;
    public NavigationAdapter navigationAdapter;
    public DiDiNavigationContract.NavigationCallback.TrafficNotifyListener fullScreenListener;
    public DiDiNavigationContract.NavigationCallback.VoiceListener voiceListener;
    public DiDiNavigationContract.NavigationCallback.NavigationInfoListener navigationInfoListener;
    public DiDiNavigationContract.NavigationCallback.RouteInfoCallback routeInfoCallback;

    /**
     * Pairs a route-switch TTS payload with the moment it was cached. savedTime is subtracted from
     * System.currentTimeMillis() in playTtsBeforeReturnIfNeed, so it must be in epoch
     * milliseconds. Being a non-static inner class, each instance also holds its enclosing
     * NavigationV2.
     */
    public class RouteSwitchTts {
        public NavDataInfo2 ttsTextInfo;
        public long savedTime;

        public RouteSwitchTts(NavDataInfo2 navDataInfo, long time) {
            ttsTextInfo = navDataInfo;
            savedTime = time;
        }

        @Override
        public String toString() {
            return "RouteSwitchOrAvoidJamTts{" +
                    "ttsTextInfo=" + ttsTextInfo +
                    ", savedTime=" + savedTime +
                    '}';
        }
    }

    /**
     * Engine callback for route events; every handler runs against the enclosing NavigationV2
     * instance rather than keeping state of its own.
     */
    public DynamicRouteListener routeListener = new DynamicRouteListener() {
        @Override
        public void onDynamicRouteFound(final TextParam textParam, final int type, final int windowType) {
            AppLogger.logInfo("DiDiNavigationV2", "OnDynamicRouteFound textParam:" + textParam + ", type:" + type
                    + ", windowType:" + windowType + ", currentBottom:" + NavigationV2.getRequestType(NavigationV2.this)
                    + " cacheTts=" + NavigationV2.getRouteSwitchTts(NavigationV2.this));
            // Read up front because it later lets an event through the rerouting check when set.
            final boolean isInconsistentScence = textParam.isInconsistentScence;
            NavigationV2.setTextParam(NavigationV2.this, textParam);

            final long eta = textParam.eta;
            final String diffEda = textParam.diffEda;
            final int diffJamLen = textParam.diffJamLen;
            // Runs before any gate, so the two route infos and the route index are updated even
            // when the event is then dismissed.
            setAvoidJamType(textParam);
            RouteSwitchTts cacheTts = NavigationV2.getRouteSwitchTts(NavigationV2.this);
            // Clearing the cache here means a cached TTS is used by at most one event.
            NavigationV2.setRouteSwitchTts(NavigationV2.this, null);

            final WakeScene wakeScene = RouteTypeHelper.toWakeScene(windowType);
            // Every rejection below follows the same pattern: record a back reason where one is
            // tracked, replay the cached TTS if it is still fresh, tell the adapter the route was
            // dismissed, and return. The checks run in a fixed order, so the first matching reason
            // is the one tracked.
            if (NavigationV2.getDialogManager(NavigationV2.this).isPasswayDialogShowing()) {
                AppLogger.logWarn("DiDiNavigationV2", "OnDynamicRouteFound isPasswayDialogShow is true, return");
                EventTracker2.trackBackReason(0);
                playTtsBeforeReturnIfNeed(cacheTts);
                if (navigationAdapter != null) {
                    navigationAdapter.notifyRouteDismissed();
                }
                return;
            }
            // Route state hears the event after only the passway check, before the
            // started/full-navigation and navigator checks, so it sees events the dialog path
            // later drops.
            if (null != NavigationV2.getRouteState(NavigationV2.this)) {
                NavigationV2.getRouteState(NavigationV2.this).onDynamicRouteFound(textParam, type, windowType);
            }
            // Continues only when navigation is started or the page is in full navigation; either
            // one is enough.
            if (!NavigationV2.isStarted(NavigationV2.this) && !NavigationV2.this.isInFullNav()) {
                playTtsBeforeReturnIfNeed(cacheTts);
                if (navigationAdapter != null) {
                    navigationAdapter.notifyRouteDismissed();
                }
                return;
            }
            if (null == NavigationV2.getNavigator(NavigationV2.this)) {
                playTtsBeforeReturnIfNeed(cacheTts);
                if (navigationAdapter != null) {
                    navigationAdapter.notifyRouteDismissed();
                }
                return;
            }
            if (NavigationV2.getDialogManager(NavigationV2.this).isMultiRouteShowing()) {
                AppLogger.logInfo("DiDiNavigationV2", "OnDynamicRouteFound butback cause isMultiRouteShow");
                EventTracker2.trackBackReason(0);
                playTtsBeforeReturnIfNeed(cacheTts);
                if (navigationAdapter != null) {
                    navigationAdapter.notifyRouteDismissed();
                }
                return;
            }
            if (NavigationV2.getDialogManager(NavigationV2.this).isSettingDialogShowing()) {
                AppLogger.logInfo("DiDiNavigationV2", "OnDynamicRouteFound butback cause isSettingOrOneKeyReportWindowShowing");
                EventTracker2.trackBackReason(3);
                playTtsBeforeReturnIfNeed(cacheTts);
                if (navigationAdapter != null) {
                    navigationAdapter.notifyRouteDismissed();
                }
                return;
            }
            // A reroute in progress in full navigation blocks the event unless the event marks an
            // inconsistent scene, in which case it passes this gate.
            if (!isInconsistentScence && NavigationV2.isRerouting(NavigationV2.this) && NavigationV2.this.isInFullNav()) {
                EventTracker2.trackBackReason(4);
                playTtsBeforeReturnIfNeed(cacheTts);
                if (navigationAdapter != null) {
                    navigationAdapter.notifyRouteDismissed();
                }
                return;
            }
            // When both apply, multi-route takes precedence over charge for the tracked reason (2
            // before 1), and 0 covers any other refusal.
            if (!NavigationV2.getMapStateChecker(NavigationV2.this).canShow()) {
                if (NavigationV2.getMapStateChecker(NavigationV2.this).isMultiRoute()) {
                    EventTracker2.trackBackReason(2);
                } else if (NavigationV2.getMapStateChecker(NavigationV2.this).isCharge()) {
                    EventTracker2.trackBackReason(1);
                } else {
                    EventTracker2.trackBackReason(0);
                }
                playTtsBeforeReturnIfNeed(cacheTts);
                if (navigationAdapter != null) {
                    navigationAdapter.notifyRouteDismissed();
                }
                return;
            }

            // Accepted path: hide the mission, refresh the dialog, record the route state and
            // dialog type, reset state, tag and scene type, then offer the wake scene with the
            // cached TTS.
            if (null != NavigationV2.getMissionListener(NavigationV2.this)) {
                NavigationV2.getMissionListener(NavigationV2.this).needHideMission();
            }
            NavigationV2.getDialogManager(NavigationV2.this).refreshDialog();
            NavigationV2.setRouteState(NavigationV2.this, type);
            NavigationV2.getDialogManager(NavigationV2.this).setDialogType(1);
            NavigationV2.resetState(NavigationV2.this);
            NavigationV2.setTag(NavigationV2.this, "OnDynamicRouteFound");
            NavigationV2.setSceneType(NavigationV2.this, RouteTypeHelper.toTypeName(windowType));
            handleWakeScene(wakeScene, cacheTts);
            NavigationV2.setLastTime(NavigationV2.this, System.currentTimeMillis());
            NavigationV2.reportDynamicEvent(NavigationV2.this, eta, diffEda, diffJamLen, type, windowType, 0L, textParam);
            // Kept as pending so the dialog can use it later; onRouteChoosed drops it once the
            // user picks a route.
            NavigationV2.getNavStatusHolder(NavigationV2.this)
                    .setPendingDynamicEvent(new EventPayloads.DynamicRouteEvent(type, windowType, textParam));
        }

        @Override
        public void onRapidDynamicRouteFound(final long eta, final String tollMoney, final String chooseNewMsg, final int type, final int information_type) {
            AppLogger.logInfo("DiDiNavigationV2", "onRapidDynamicRouteFound eta:" + eta + ", tollMoney:" + tollMoney
                    + ", chooseNewMsg:" + chooseNewMsg
                    + ", information_type:" + information_type
                    + ", isInFullNav():" + NavigationV2.this.isInFullNav()
                    + ", isFastNavi:" + NavigationV2.isRouteSet(NavigationV2.this)
                    + " cacheTts=" + NavigationV2.getRouteSwitchTts(NavigationV2.this));
            RouteSwitchTts cacheTts = NavigationV2.getRouteSwitchTts(NavigationV2.this);
            NavigationV2.setRouteSwitchTts(NavigationV2.this, null);
            if (null == NavigationV2.getNavigator(NavigationV2.this) || !NavigationV2.isRouteSet(NavigationV2.this)) {
                playTtsBeforeReturnIfNeed(cacheTts);
                return;
            }

            if (NavigationV2.getDialogManager(NavigationV2.this).isPasswayDialogShowing()) {
                AppLogger.logWarn("DiDiNavigationV2", "onRapidDynamicRouteFound isPasswayDialogShow is true, return");
                playTtsBeforeReturnIfNeed(cacheTts);
                return;
            }
            // Set before the full-navigation branch, so the scene type stays "charge" even when
            // the canShow check below returns early.
            NavigationV2.setSceneType(NavigationV2.this, "charge");
            if (NavigationV2.this.isInFullNav()) {
                if (!NavigationV2.getMapStateChecker(NavigationV2.this).canShow()) {
                    playTtsBeforeReturnIfNeed(cacheTts);
                    return;
                }
                if (null != NavigationV2.getMissionListener(NavigationV2.this)) {
                    NavigationV2.getMissionListener(NavigationV2.this).needHideMission();
                }

                NavigationV2.resetState(NavigationV2.this);
                NavigationV2.setTag(NavigationV2.this, "onRapidDynamicRouteFound");
                handleWakeScene(WakeScene.RAPID_CHARGE, cacheTts);
                NavigationV2.setLastTime(NavigationV2.this, System.currentTimeMillis());
                NavigationV2.getDialogManager(NavigationV2.this).setDialogType(1);
                NavigationV2.reportEvent(NavigationV2.this, eta, tollMoney, chooseNewMsg, information_type, 0L);
                NavigationV2.getNavStatusHolder(NavigationV2.this)
                        .setPendingRapidEvent(new EventPayloads.RapidRouteEvent(eta, tollMoney, chooseNewMsg, information_type));
            } else {
                handleWakeScene(WakeScene.RAPID_CHARGE, cacheTts);
                NavigationV2.getDialogManager(NavigationV2.this).setDialogType(1);
                NavigationV2.getNavigator(NavigationV2.this).startAutoSwitch(NavigationV2.getNavContainer(NavigationV2.this),
                        NavigationV2.this.getRouteStateOrZero(),
                        eta, tollMoney, chooseNewMsg, information_type, NavigationV2.getRouteId(NavigationV2.this), 0L);
            }
            // Runs after both branches, so the dialog is refreshed whether the event went to the
            // dialog or to auto-switch.
            NavigationV2.getDialogManager(NavigationV2.this).refreshDialog();
        }

        // Decision order: outside full navigation, do nothing. If either argument is null, fall
        // back to replay, which itself does nothing for a null TTS. If the assistant is active,
        // show the scene with the tip context and no info. Otherwise, show it with the service
        // context and an AssistantInfo built from the TTS fields only if wake-up is enabled and
        // canWakeUp agrees; if not, replay the TTS.
        public final void handleWakeScene(WakeScene wakeScene, RouteSwitchTts routeSwitchTts) {
            AppLogger.logInfo("DiDiNavigationV2", "wakescene=" + wakeScene + " ttsText=" + routeSwitchTts
                    + " isInActive()=" + VoiceManager.getInstance().isInActive());
            if (!NavigationV2.this.isInFullNav()) {
                AppLogger.logWarn("DiDiNavigationV2", "handleWakeScene but is not fullnav , return");
                return;
            }
            if (null == wakeScene || null == routeSwitchTts) {
                playTtsBeforeReturnIfNeed(routeSwitchTts);
                return;
            }
            if (VoiceManager.getInstance().isInActive()) {
                VoiceManager.getInstance().showWakeScene(NavigationV2.getTipContext(NavigationV2.this), "navi_page", wakeScene, null);
            } else {
                boolean watchingWakeupWord = VoiceManager.getInstance().isWakeUpEnabled();
                // The && short-circuit means canWakeUp is only consulted when wake-up listening is
                // enabled.
                boolean success = watchingWakeupWord
                        && NavigationV2.this.canWakeUp("navi_page", false, null, wakeScene, false);
                if (success) {
                    VoiceManager.getInstance().showWakeScene(NavigationV2.getServiceContext(NavigationV2.this), "navi_page", wakeScene,
                            new AssistantInfo(routeSwitchTts.ttsTextInfo.type,
                                    routeSwitchTts.ttsTextInfo.subType,
                                    routeSwitchTts.ttsTextInfo.extra,
                                    routeSwitchTts.ttsTextInfo.label,
                                    routeSwitchTts.ttsTextInfo.desc)
                    );
                } else {
                    playTtsBeforeReturnIfNeed(routeSwitchTts);
                }
                AppLogger.logInfo("DiDiNavigationV2", "watchingWakeupWord=" + watchingWakeupWord + " success=" + success);
            }
        }

        @Override
        public void onRapidAutoSwitchRoute(long routeId, String msg, int counter) {
            AppLogger.logInfo("DiDiNavigationV2", "onRapidAutoSwitchRoute routeId:" + routeId + ", msg:" + msg);
            if (null != NavigationV2.getNavigator(NavigationV2.this)) {
                NavigationV2.getNavigator(NavigationV2.this).showMessage(msg, counter);
            }
        }

        @Override
        public void onRouteFailed(final int errno_ngi) {
            if (null != NavigationV2.getRouteState(NavigationV2.this)) {
                NavigationV2.getRouteState(NavigationV2.this).onRouteFailed(errno_ngi);
            }
            if (!NavigationV2.this.isInFullNav()) {
                return;
            }
            EventTracker2.trackSwitchRoute(NavigationV2.getRouteId(NavigationV2.this));
        }

        @Override
        public void onRouteListChanged(final long routeId, final List<RouteInfo> routes) {
            if (null != NavigationV2.getRouteState(NavigationV2.this)) {
                NavigationV2.getRouteState(NavigationV2.this).onRouteListChanged(routeId, routes);
            }
        }

        // Needs at least two routes; null, empty or single-route input sets the index to -1. Only
        // the first two entries are read. The entry flagged mainRoute at index 0 wins; otherwise
        // index 1 is taken as the main route, whether flagged or not. The main route is stored
        // through setRouteSimpleInfo2 and the other route through setRouteSimpleInfo.
        public final void setAvoidJamType(TextParam textParam) {
            if (null == textParam || CollectionUtils.isEmpty(textParam.routeList) || textParam.routeList.size() < 2) {
                AppLogger.logInfo("DiDiNavigationV2", "setAvoidJamType: textParam data wrong");
                NavigationV2.setRouteIndex2(NavigationV2.this, -1);
                return;
            }
            List<RouteSimpleInfo> routeInfoList = textParam.routeList;
            NavigationV2.setRouteSimpleInfo2(NavigationV2.this, routeInfoList.get(0).mainRoute ? routeInfoList.get(0) : routeInfoList.get(1));
            NavigationV2.setRouteSimpleInfo(NavigationV2.this, routeInfoList.get(0).mainRoute ? routeInfoList.get(1) : routeInfoList.get(0));
            // The main route's eta minus the alternative's eta. For example, 900 and 600 give 300,
            // which is above 180, so the index is 1; 700 and 600 give 100, so the index is 2. A
            // difference of exactly 180 also yields 2.
            long timeDiff = NavigationV2.getRouteSimpleInfo2(NavigationV2.this).eta - NavigationV2.getRouteSimpleInfo(NavigationV2.this).eta;
            NavigationV2.setRouteIndex2(NavigationV2.this, timeDiff > 180 ? 1 : 2);
        }

        @Override
        public void onRouteChoosed(int type, int chooseType) {
            if (null != NavigationV2.getRouteState(NavigationV2.this)) {
                NavigationV2.getRouteState(NavigationV2.this).onRouteChoosed(type, chooseType);
            }
            if (null == NavigationV2.getNavigator(NavigationV2.this)) {
                return;
            }
            if (NavigationV2.getDialogManager(NavigationV2.this).isRouteChoosing()) {
                NavigationV2.getDialogManager(NavigationV2.this).setChooseState(1);
                // Drop any pending route events cached for the dialog
                NavigationV2.getNavStatusHolder(NavigationV2.this).setPendingRapidEvent(null);
                NavigationV2.getNavStatusHolder(NavigationV2.this).setPendingDynamicEvent(null);
                if (NavigationV2.this.isInFullNav()) {
                    AppLogger.logInfo("DiDiNavigationV2", "onRouteChoosed, isInFullNav currentBottom:" + NavigationV2.getRequestType(NavigationV2.this)
                            + ", defaultBottom:" + NavigationV2.getSessionState(NavigationV2.this) + ", type:" + type
                            + ", chooseType:" + chooseType);
                    if (NavigationV2.this.isVoiceEnabled()) {
                        NavigationV2.getNavigator(NavigationV2.this).stopVoice();
                    }
                    NavigationV2 navigation = NavigationV2.this;
                    // Copies the session state into the request type; the log above labels these
                    // as the current and default bottom.
                    NavigationV2.setRequestType(navigation, NavigationV2.getSessionState(navigation));
                    NavigationV2.getNavigator(NavigationV2.this).clearRoute();
                    NavigationV2.getNavigator(NavigationV2.this).stopRoute();
                    NavigationV2.this.exitNav(2);
                    EventTracker2.trackRouteChoose(NavigationV2.getRouteId(NavigationV2.this), chooseType, type,
                            NavigationV2.getRouteCount(NavigationV2.this));
                } else {
                    AppLogger.logInfo("DiDiNavigationV2", "onRouteChoosed, in lightnavi, type:" + type + ", chooseType:" + chooseType);
                    NavigationV2.getNavigator(NavigationV2.this).clearRoute();
                }
            }
        }

        @Override
        public void onRouteSwitched(final long eta, final int pathId) {
            if (null != NavigationV2.getRouteState(NavigationV2.this)) {
                NavigationV2.getRouteState(NavigationV2.this).onRouteSwitched(eta, pathId);
            }
        }

        // Shared fallback for every rejected or unhandled path. It does nothing without a nav
        // starter or a cached TTS, and it drops TTS that has gone stale.
        public final void playTtsBeforeReturnIfNeed(RouteSwitchTts cacheTts) {
            if (null == NavigationV2.getNavStarter(NavigationV2.this)) {
                return;
            }
            if (null == cacheTts) {
                return;
            }
            AppLogger.logWarn("DiDiNavigationV2", "playTtsBeforeReturnIfNeed routeSwitchOrAvoidJamTts=" + cacheTts);
            // A cached TTS older than 1.5s is not replayed
            if (System.currentTimeMillis() - cacheTts.savedTime > 1500) {
                AppLogger.logWarn("DiDiNavigationV2", "playTtsBeforeReturnIfNeed Play Tts error");
                AssistantTracker.trackWakeSceneError(1);
                return;
            }
            // Played only within the window: saved at 10,000 ms and checked at 11,200 gives 1,200,
            // so it plays. Checked at 11,600 gives 1,600, which is tracked as error 1 and dropped.
            // Exactly 1,500 still plays.
            NavigationV2.getNavStarter(NavigationV2.this)
                    .startNavWith(NavigationV2.buildRoute(NavigationV2.this, cacheTts.ttsTextInfo));
        }
    };
}
