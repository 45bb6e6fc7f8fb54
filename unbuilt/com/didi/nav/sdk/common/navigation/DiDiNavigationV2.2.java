package com.didi.nav.sdk.common.navigation;

import android.text.TextUtils;
import android.view.View;
import c2.MethodRegistration;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.nav.sdk.common.R;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import app.nav.common.AppLogger;
import app.nav.common.EventTracker2;
import common.NavFeatures;
import app.nav.common.NavToast;
import app.nav.common.RouteTypeHelper;
import core.BaseNavigation;
import app.navigation.NavDataInfo2;
import app.navigation.RouteInfo;
import engine.RouteSearcher;
import engine.TtsListener;
import tts.TtsMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation presenter: reacts to off-route reroute results and forwards TTS broadcasts.
 */
@MethodRegistration(methodModifiers = 1, methodReg = "\\w*")
public class DiDiNavigationV2 extends BaseNavigation implements
        DiDiNavigationContract.NavigationCallbacks {

    public boolean stateFlag;
    public View.OnClickListener clickListener;
    public int mode;
    public List<DidiMap.ViewBounds> firstViewBounds;
    public int firstPaddingLeft;
    public int firstPaddingTop;
    public int firstPaddingRight;
    public int firstPaddingBottom;
    public int firstPaddingExtra;
    public List<DidiMap.ViewBounds> secondViewBounds;
    public int secondPaddingLeft;
    public int secondPaddingTop;
    public int secondPaddingRight;
    public int secondPaddingBottom;
    public int secondPaddingExtra;
    public boolean boundsUpdated;
    public DiDiNavigationContract.NavigationCallbacks.EventListener eventListener;
    public DynamicRouteListener.RouteSimpleInfo firstRouteSimpleInfo;
    public DynamicRouteListener.RouteSimpleInfo secondRouteSimpleInfo;

    /**
     * Holds a route-switch or avoid-jam broadcast that was held back, together with the wall-clock
     * time it was saved in milliseconds.
     */
    public class RouteSwitchTts {
        public NavDataInfo2 ttsTextInfo;
        public long savedTime;

        public RouteSwitchTts(NavDataInfo2 ttsTextInfo, long savedTime) {
            this.ttsTextInfo = ttsTextInfo;
            this.savedTime = savedTime;
        }

        @Override
        public String toString() {
            return "RouteSwitchOrAvoidJamTts{"
                    + "ttsTextInfo="
                    + ttsTextInfo
                    + ", savedTime="
                    + savedTime
                    + '}';
        }
    }

    public boolean isDestroyed = false;

    public long lastOffRouteTime = 0L;
    public boolean rerouting = false;
    public int lastErrorCode = -1;
    public String broadcastText = "";
    public final int firstThreshold;
    public final int secondThreshold;


    public RouteSearcher.OffRouteCallback routeSearchCallback = new RouteSearcher.OffRouteCallback() {

        @Override
        public void onRerouteStart() {

        }

        @Override
        public void onRerouteProgress(int j) {
            AppLogger.logInfo("DiDiNavigationV2", "onBeginToSearch "+j);
        }

        @Override
        public void onRoutesReceived(ArrayList<RouteInfo> routes, String code) {

        }

        @Override
        public void onRoutesReady(ArrayList<RouteInfo> routes, String code, boolean b) {
            AppLogger.logInfo("DiDiNavigationV2", "onFinishToSearch " + (routes == null ? "null" : routes.size())
                    + ", " + code + ", " + b);
            // Codes 30000, 30012, 30009 and 31005 count as a server-given reason. For these the
            // method only refreshes the off-route tracking and returns, so no route is handed to
            // the navigation listener and neither onRoutesFound nor onRouteError fires.
            boolean hasServerReason = false;
            if (!TextUtils.isEmpty(code)) {
                switch (code) {
                case "30000":
                    hasServerReason = true;
                    // The flag b decides whether the user is told. When it is false, a
                    // server-reason code is still consumed silently and the method still returns
                    // early.
                    if (b) {
                        String defaultInfo = DiDiNavigationV2.getContext4(DiDiNavigationV2.this).getResources().
                                getString(R.string.nav_off_route_for30000);
                        if (DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                            DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(defaultInfo);
                        }

                        if (DiDiNavigationV2.getDataListener(DiDiNavigationV2.this) != null) {
                            TtsMessage ttsMessage = new TtsMessage(defaultInfo);
                            DiDiNavigationV2.getDataListener(DiDiNavigationV2.this).showTtsMessage(ttsMessage);
                        }
                    }
                    break;
                case "30012":
                    hasServerReason = true;
                    if (b) {
                        String defaultInfo = DiDiNavigationV2.getViewContext(DiDiNavigationV2.this).getResources().
                                getString(R.string.nav_off_route_close_failed);
                        if (DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                            DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(defaultInfo);
                        }

                        if (DiDiNavigationV2.getDataListener(DiDiNavigationV2.this) != null) {
                            TtsMessage ttsMessage = new TtsMessage(defaultInfo);
                            DiDiNavigationV2.getDataListener(DiDiNavigationV2.this).showTtsMessage(ttsMessage);
                        }
                    }
                    break;
                case "30009":
                case "31005":
                    hasServerReason = true;
                    break;
                default:
                    break;
                }
                if (hasServerReason) {
                    DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this);
                    refreshRouteView();
                    return;
                }
            }


            // This check runs only for codes that are not server reasons, because those have
            // already returned. 31013 ends processing without any message, refresh or listener
            // call.
            if (!TextUtils.isEmpty(code)) {
                if (code.equals("31013")) {
                    AppLogger.logInfo("DiDiNavigationV2","off route code 31013 return");
                    return;
                }else if (code.equals("31012")) {
                    // 31012 is not terminal. After the toast and the route-switch event, execution
                    // falls through to the normal success or failure handling below.
                    AppLogger.logInfo("DiDiNavigationV2","off route code 31012 toast");
                    NavToast.showToast(DiDiNavigationV2.getAppContext(DiDiNavigationV2.this),"您已偏离规划路线");
                    EventTracker2.trackRouteSwitch(DiDiNavigationV2.getRouteId(DiDiNavigationV2.this),
                            DiDiNavigationV2.this.isOffRouteNow(), DiDiNavigationV2.getRouteId2(DiDiNavigationV2.this));
                }
            }

            // The result is -1 unless the retrograde-tips feature is on and the code is 31010 or
            // 31011. Any other value is a string resource to show in place of the default message.
            int strRes = getErrorStringRes(code);
            // A non-null, non-empty list whose first entry is non-null counts as success. Only the
            // first route is used.
            if (routes != null && routes.size() > 0 && routes.get(0) != null) {
                DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this);
                RouteInfo firstRoute = routes.get(0);
                //Get route success
                if (strRes != -1 && DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(
                            DiDiNavigationV2.getNavContext(DiDiNavigationV2.this).getResources().getString(strRes));
                } else if (firstRoute.isOneWay()) {
                    if (DiDiNavigationV2.getDataListener(DiDiNavigationV2.this) != null) {
                        TtsMessage ttsMessage = new TtsMessage(firstRoute.getRouteDescription());
                        DiDiNavigationV2.getDataListener(DiDiNavigationV2.this).showTtsMessage(ttsMessage);
                    }
                }
                if (DiDiNavigationV2.getNavigationListener(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.getNavigationListener(DiDiNavigationV2.this).onRoutesFound(firstRoute, code);
                }

                // The multi-route card is hidden before the state is reset and the tag is set. All
                // three steps run only on success.
                DiDiNavigationV2.this.hideMultiRouteCard("offRoute", true);

                DiDiNavigationV2.resetState(DiDiNavigationV2.this);


                DiDiNavigationV2.setTag(DiDiNavigationV2.this, "onFinishToSearch");
            } else {
                // On failure, a specific error resource is shown every time it applies. Only the
                // generic failure message is rate-limited below.
                if (strRes != -1 && DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(
                            DiDiNavigationV2.getServiceContext(DiDiNavigationV2.this).getResources().getString(strRes));
                } else {
                    // The throttle compares wall-clock time with the last report. For example, a
                    // report at 100000 ms blocks the next one until 112000 ms. The stored time is
                    // updated only when b is true and the window has passed.
                    long currentTime = System.currentTimeMillis();
                    // Report the failure at most once every 12 seconds.
                    if (b && currentTime - DiDiNavigationV2.getLastUpdateTime(DiDiNavigationV2.this) >= 12 * 1000){
                        DiDiNavigationV2.setLastUpdateTime2(DiDiNavigationV2.this, currentTime);
                        if (DiDiNavigationV2.getDataListener(DiDiNavigationV2.this) != null) {
                            TtsMessage ttsMessage = new TtsMessage(DiDiNavigationV2.getSdkContext(DiDiNavigationV2.this)
                                    .getResources().getString(R.string.nav_off_route_failed));
                            DiDiNavigationV2.getDataListener(DiDiNavigationV2.this).showTtsMessage(ttsMessage);
                        }
                        if (DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                            DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(
                                    DiDiNavigationV2.getNaviContext(DiDiNavigationV2.this).getResources()
                                            .getString(R.string.nav_off_route_failed_later));
                        }
                    }
                }
                // On failure the route view is always refreshed and onRouteError is always
                // reported, whether or not a message was shown.
                refreshRouteView();

                if (DiDiNavigationV2.getNavigationListener(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.getNavigationListener(DiDiNavigationV2.this).onRouteError(code);
                }
            }
        }

        @Override
        public void onRerouteFailed() {

        }

        @Override
        public void onRerouteEnd() {
            // This refresh records either the off-route state or recovery, depending on
            // isOffRouteNow at the moment the reroute ends.
            refreshRouteView();
        }

        @Override
        public void onRerouteTimeout() {
            DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this);

            long currentTime = System.currentTimeMillis();

            // This throttle uses its own 12-second timestamp, separate from the failure-message
            // one. The timeout log is therefore also throttled.
            if (currentTime - DiDiNavigationV2.getLastEventTime(DiDiNavigationV2.this) >=12 * 1000) {
                DiDiNavigationV2.setLastEventTime(DiDiNavigationV2.this, currentTime);
                // The network-failure message is shown only when the current view is at the bottom
                // and a navigation view exists. The timestamp is updated even when neither holds,
                // so a suppressed message still starts the 12-second window.
                if (DiDiNavigationV2.isCurrentBottom(DiDiNavigationV2.this)
                        && DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                    DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(
                            DiDiNavigationV2.contextA(DiDiNavigationV2.this).getResources()
                                    .getString(R.string.nav_off_route_failed_net));
                }
                AppLogger.logInfo("DiDiNavigationV2", " onOffRouteRequestTimeOut");
            }
        }

        @Override
        public void onPassengerSyncFinished(ArrayList<RouteInfo> routes, String code) {
            AppLogger.logInfo("DiDiNavigationV2", " onFinishPassengerSyncRoud:" + code);

            if (DiDiNavigationV2.isCurrentBottom(DiDiNavigationV2.this)
                    && DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this) != null) {
                // Only code "0" produces the passenger-sync message. Every other code is logged
                // and otherwise ignored.
                if ("0".equals(code)) {
                    DiDiNavigationV2.getNavigationView(DiDiNavigationV2.this).showMessage(
                            DiDiNavigationV2.getPassengerContext(DiDiNavigationV2.this).getResources()
                                    .getString(R.string.nav_off_route_by_passenger));
                }
            }
        }

        // This does not redraw any view. It only reports either the off-route state or route
        // recovery to the event tracker.
        public final void refreshRouteView() {
            if (DiDiNavigationV2.this.isOffRouteNow()) {
                EventTracker2.trackOffRouteState(
                        DiDiNavigationV2.getRouteId(DiDiNavigationV2.this),
                        DiDiNavigationV2.getDialogContext(DiDiNavigationV2.this));
            } else {
                EventTracker2.trackRouteRecovered(DiDiNavigationV2.getRouteId(DiDiNavigationV2.this));
            }
        }

        public final int getErrorStringRes(String errorCode) {
            int strRes = -1;
            if (NavFeatures.isYawRetrogradeTipsEnabled()) {
                if (!TextUtils.isEmpty(errorCode)) {
                    // Both checks run on the same code. If both matched, the later one would win,
                    // but a single code cannot equal both values.
                    if (errorCode.equalsIgnoreCase("31010")) {
                        strRes = R.string.nav_roadyaw_toast_one_way_yaw;//逆行
                    }
                    if (errorCode.equalsIgnoreCase("31011")) {
                        strRes = R.string.nav_roadyaw_toast_one_way_road_onroad_error;
                    }
                }
            }
            return strRes;
        }
    };

    public TtsListener ttsCallback = new TtsListener() {
        @Override
        public void onInitTts() {
            AppLogger.logInfo("DiDiNavigationV2", " initTts");
        }

        @Override
        public void onTtsText(NavDataInfo2 ttsTextInfo) {

            if (ttsTextInfo == null) {
                return;
            }
            // Speech synthesis is requested before the off-route gate below. The voice listener
            // therefore hears every non-null broadcast, even when the data listener receives none.
            if (DiDiNavigationV2.getVoiceListener(DiDiNavigationV2.this) != null) { //语音合成
                DiDiNavigationV2.getVoiceListener(DiDiNavigationV2.this).speakTts(ttsTextInfo);
            }
            AppLogger.logInfo("DiDiNavigationV2", "textToSpeech  ttsInfo.text:" +
                    ttsTextInfo.text + "ttsInfo.type:" + ttsTextInfo.type
                    + ",isNavVoiceOpen:" + DiDiNavigationV2.isOffRoute(DiDiNavigationV2.this)
                    + " subType=" + ttsTextInfo.count);

            // The data listener receives a broadcast only when isOffRoute is true. The same gate
            // applies to onTtsStop, so start and stop events stay paired for that listener.
            if (DiDiNavigationV2.isOffRoute(DiDiNavigationV2.this)
                    && DiDiNavigationV2.getDataListener(DiDiNavigationV2.this) != null) {
                boolean routeSwitchOrAvoidJam = RouteTypeHelper.isRouteSwitchType(ttsTextInfo);
                if (DiDiNavigationV2.isRouteValid2(DiDiNavigationV2.this) && routeSwitchOrAvoidJam) {
                    boolean wakingUp = VoiceManager.getInstance().isWatchingWakeupWord();
                    boolean isVoiceAssistAllowed =  DiDiNavigationV2.getDialogManager(DiDiNavigationV2.this)
                            .isVoiceAssistAllowed();
                    AppLogger.logInfo("DiDiNavigationV2", "textToSpeech watchingWakeupWord="+wakingUp +
                            " allowVoiceAssist=" + isVoiceAssistAllowed);
                    boolean allowVoiceAssist = isVoiceAssistAllowed;
                    // A route-switch or avoid-jam broadcast is deferred only when three things
                    // hold: voice assist is allowed, the wake-up word is being watched, and the
                    // type has a name. The info is stored with its time and is not forwarded here.
                    if ( allowVoiceAssist && wakingUp
                            && !TextUtils.isEmpty(RouteTypeHelper.getTypeName(ttsTextInfo))) {
                        // Hold the broadcast back while the voice assistant listens for its wake-up word.
                        DiDiNavigationV2.setRouteSwitchTts(DiDiNavigationV2.this, new RouteSwitchTts(ttsTextInfo,
                                System.currentTimeMillis()));
                        AppLogger.logInfo("DiDiNavigationV2","mRouteSwitchOrAvoidJamTts="
                                + DiDiNavigationV2.getRouteSwitchTts(DiDiNavigationV2.this));
                        return;
                    }
                }
                // This is reached for every other case, including route-switch broadcasts that
                // have an empty type name or arrive while the route is not valid.
                TtsMessage ttsMessage = DiDiNavigationV2.buildRoute(DiDiNavigationV2.this, ttsTextInfo);
                DiDiNavigationV2.getDataListener(DiDiNavigationV2.this).showTtsMessage(ttsMessage);
            }
        }

        @Override
        public void onTtsStop(String text) {
            if (DiDiNavigationV2.isOffRoute(DiDiNavigationV2.this)
                    && DiDiNavigationV2.getDataListener(DiDiNavigationV2.this) != null) {
                DiDiNavigationV2.getDataListener(DiDiNavigationV2.this).onTtsStop(text);
            }
        }

    };

}
