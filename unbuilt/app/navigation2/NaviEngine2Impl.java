/*
 * Wraps a navigation engine and holds its route, listener and lane-rendering state. Its inner
 * EngineCallback receives engine callbacks and turns each one into an Android Message with a
 * numeric what code, filled from the callback's arguments. It sends that Message to the handler
 * returned by getHandler, so consumers handle each event wherever that handler runs, in the order
 * the events were sent. Of all the callbacks, only onUpdateMapView filters by route: it posts a
 * LaneState only when the reported route id matches currentRoute. RouteHolder, RequestCounter and
 * LaneHolder are plain data holders.
 */
package app.navigation2;

import android.os.Bundle;
import android.os.Message;
import android.util.Pair;

import androidx.annotation.NonNull;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.HawaiiUtils;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.MonitorReporter;
import com.didi.hawiinav.core.engine.car.CarEngineListener;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.outer.json.RouteJson;
import s2.ExternalEngine;
import app.guidance.Route;
import app.lane.LaneType;
import app.line.LineExtra;
import app.line.LineItem;
import app.navigation.AttachResult;
import app.navigation.CameraItem;
import app.navigation.ItemDimension;
import app.navigation.LaneInfo;
import app.navigation.LaneRenderer;
import app.navigation.NavigationListener;
import app.navigation.VoiceBroadcaster;
import app.navigation3.ActionInfo;
import app.navigation3.CameraEvent;
import app.navigation3.MatchResult;
import app.quanotor.QuanoTorEvent;
import app.request.NavRequest;
import app.request.NavRequestEvent;
import navi.car.host.NaviEngine;

import java.util.ArrayList;

public class NaviEngine2Impl implements NaviEngine2 {
    public Route naviRoute = null;
    /**
     * The route whose id onUpdateMapView compares with each reported route id; while it is null,
     * no map-view update is posted.
     */
    public Route currentRoute = null;
    public NavigationListener listener = null;
    public ExternalEngine externalEngine = null;
    public NavigationListener backupListener = null;
    public CarRouteCache carRouteCache = null;
    public VoiceBroadcaster voiceBroadcaster = null;
    /**
     * Starts true for every new instance.
     */
    public boolean enabled = true;

    public final LaneBitmapBuilder engineHolder;

    @NonNull
    public final NaviEngine naviEngine;
    public long lastSequence;
    public long elapsedMillis;
    public RouteJson routeJson;
    public final String engineId;
    public LaneType laneType;
    public ArrayList<LineItem> lineItems;
    public ArrayList<LineExtra> lineExtras;
    public LaneRenderer laneRenderer;

    /**
     * Bundles a route with a sequence number and a raw byte payload; the no-argument constructor
     * leaves the references null and the sequence at 0.
     */
    public static class RouteHolder {
        public Route route;
        public long sequence;

        public byte[] payload;

        public RouteHolder() {}
    }

    /**
     * Non-static inner class, so it reaches the outer instance through NaviEngine2Impl.this; each
     * callback takes a Message from the handler's obtainMessage and sends it back through that
     * same handler.
     */
    public class EngineCallback implements CarEngineListener {

        /**
         * Set to the incoming route id each time onUpdateMapView sees an id that matches
         * currentRoute.
         */
        public String pendingRouteId;
        /**
         * Holds the latest match result whose validAttach was true; onUpdateMapView sets it back
         * to null after any update whose route does not match.
         */
        public MatchResult pendingMatch;
        public MatchResult lastMatch;
        public ActionInfo lastAction;

        @Override
        public void onRouteStarted(String routeId) {
            // Carries no payload; the what code alone tells the receiver that the route started.
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.what = 1019;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        /**
         * Does nothing, so no message is posted when a route closes.
         */
        @Override
        public void onRouteClosed(String routeId) {
        }

        @Override
        public void onMatchedPosition(String routeId, CameraEvent cameraEvent) {
            // Copies the event into a new CameraItem with its own LatLng for the position, and
            // puts riskTypeName into note; index and extraInfo are copied only by
            // onExploreCameraEvent.
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            CameraItem cameraItem = new CameraItem();
            cameraItem.sourceId = cameraEvent.sourceId;
            cameraItem.speed = cameraEvent.speed;
            cameraItem.position = new LatLng(cameraEvent.position);
            cameraItem.weight = cameraEvent.weight;
            cameraItem.groupId = cameraEvent.groupId;
            cameraItem.bubbleType = cameraEvent.bubbleType;
            cameraItem.riskType = cameraEvent.riskType;
            cameraItem.rank = cameraEvent.rank;
            cameraItem.note = cameraEvent.riskTypeName;
            cameraItem.flagB = cameraEvent.flagB;
            message.what = 1015;
            message.obj = cameraItem;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public void onTextPair(String routeId, String tipsText) {
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.obj = tipsText;
            message.what = 1005;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public void onHighwayFacilities(String routeId,
                                        ArrayList<NavHighwayFacility> highwayFacilities) {
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.what = 6010;
            message.obj = highwayFacilities;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public void onNumberUpdate(String routeId, int leftDistance) {
            // The remaining distance first goes to setLastSequence and only then into arg1 of the
            // queued message, so that call has already happened by the time the message is
            // handled; the log and the report follow the send.
            NaviEngine2Impl.setLastSequence(NaviEngine2Impl.this, leftDistance);
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.arg1 = leftDistance;
            message.what = 1007;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
            HWLog.log(1, "hw", "GangAoTai onUpdateRouteLeftDistance sendMessageDelayed 1007");
            HawaiiUtils.report("导航引擎回调，更新EDA", "" + leftDistance);
        }

        @Override
        public void onUpdateMapView(String routeId, MatchResult matchResult,
                                    ActionInfo actionInfo, boolean forceUpdate) {
            // Captures currentRoute on entry for the final debug log, before the checks below run.
            Route currentRouteId = currentRoute;
            // a repeated match result gets the current time as its update time
            MatchResult previousMatch = lastMatch;
            if (previousMatch != null && matchResult != null) {
                long previousUpdate = previousMatch.lastUpdate;
                long newUpdate = matchResult.lastUpdate;
                // This compares the stored previous match with the new one and changes only the
                // stored object. For example, previous 500 and new 500 makes the previous value
                // HWSystem.currentTime(); previous 500 and new 620 makes it 620.
                if (previousUpdate == newUpdate) {
                    previousMatch.lastUpdate = HWSystem.currentTime();
                } else {
                    previousMatch.lastUpdate = newUpdate;
                }
            }

            // Only a non-empty id equal to the current route's id enters this branch. An empty id,
            // a null currentRoute or a different id falls through to the monitoring code below.
            if (!StringUtil.isEmpty(routeId)) {
                Route route = NaviEngine2Impl.this.currentRoute;
                if (route != null && routeId.equals(route.getRouteId())) {
                    this.pendingRouteId = routeId;
                    this.lastMatch = matchResult;
                    this.lastAction = actionInfo;
                    // A match without a valid attach still replaces lastMatch but leaves
                    // pendingMatch as it was.
                    if (matchResult != null && matchResult.validAttach) {
                        pendingMatch = matchResult;
                    }

                    // The LaneState gets fresh copies (new LatLng objects) rather than the
                    // engine's MatchResult and ActionInfo, so the receiving handler never holds
                    // the engine's objects.
                    LaneState laneState = new LaneState();
                    if (matchResult != null) {
                        AttachResult attachResult = new AttachResult();
                        attachResult.lastUpdate = matchResult.lastUpdate;
                        attachResult.timestamp = matchResult.timestamp;
                        attachResult.prePoint = new LatLng(matchResult.prePoint);
                        attachResult.originPoint = new LatLng(matchResult.snapPoint);
                        attachResult.direction = matchResult.direction;
                        attachResult.isValidAttach = matchResult.validAttach;
                        attachResult.rawPoint = new LatLng(matchResult.rawPoint);
                        attachResult.prePointIndex = matchResult.prePointIndex;
                        attachResult.shapeOffset = matchResult.shapeOffset;
                        // Both the prePointIndex and orignalPrePointIndex fields take the same
                        // prePointIndex value.
                        attachResult.orignalPrePointIndex = matchResult.prePointIndex;
                        attachResult.matchIndex = matchResult.matchIndex;
                        laneState.attachResult = attachResult;
                        attachResult.elapsedTime = matchResult.elapsedTime;
                        // locationAccuracy is filled from alongDistance, so the value is a
                        // distance along the route as the engine reports it.
                        attachResult.locationAccuracy = matchResult.alongDistance;
                    }
                    if (actionInfo != null) {
                        ItemDimension itemDimension = new ItemDimension();
                        itemDimension.subType = actionInfo.actionSubType;
                        // The action fields map onto ItemDimension as they stand: actionType goes
                        // to width, actionTime to scale and actionCode to depth.
                        itemDimension.width = actionInfo.actionType;
                        itemDimension.source = actionInfo.actionSource;
                        itemDimension.scale = actionInfo.actionTime;
                        itemDimension.value = actionInfo.actionValue;
                        itemDimension.data = actionInfo.actionData;
                        itemDimension.depth = actionInfo.actionCode;
                        laneState.itemDimension = itemDimension;
                    }
                    laneState.forceUpdate = forceUpdate;
                    // This re-reads currentRoute and checks it against the id just stored. If the
                    // current route has changed since the first check, the state is logged rather
                    // than posted. Both outcomes return, so this path never clears pendingMatch.
                    if (!StringUtil.isEmpty(pendingRouteId)) {
                        Route latestRoute = NaviEngine2Impl.this.currentRoute;
                        if (latestRoute != null && pendingRouteId.equals(latestRoute.getRouteId())) {
                            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
                            message.obj = laneState;
                            message.what = 1001;
                            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
                            return;
                        }
                    }
                    HWLog.debug("navsdk",
                            "checkroute-----onUpdateMapView: routeId=StringUtil.isEmpty(mRouteId) || naviRouteCurrent == null || !mRouteId.equals(naviRouteCurrent.getRouteId())");
                    return;
                }
            }
            // The monitor report fires only when both ids are present and differ. An empty id or a
            // null current route reaches here silently, apart from the debug log.
            if (currentRoute != null && !StringUtil.isEmpty(routeId) && !routeId
                    .equals(currentRoute.getRouteId())) {
                MonitorReporter.report("NavigationManager onUpdateMapView routeId != " +
                        "currentRouteId");
            }
            // The log prints -1 in place of the route id when no route was current on entry.
            HWLog.debug("navsdk",
                    "checkroute-----onUpdateMapView: " + "routeId=" + routeId + "----currentRouteId="
                            + (currentRouteId == null ? -1 : currentRouteId.getRouteId()));

            // Only unmatched updates reach this line; lastMatch and lastAction keep their earlier
            // values.
            this.pendingMatch = null;
        }

        @Override
        public void onFlagChanged(String flag, boolean enab) {
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            // The flag and its boolean travel together in one Pair, with the boolean autoboxed.
            message.obj = new Pair<>(flag, enab);
            message.what = 6018;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public void onTimesUpdate(String routeId, int iconType, long[] times) {
            HWLog.debug("ENGINE", "onUpdateTurnIcon:" + iconType);
            if (times != null && times.length > 0) {
                HWLog.debug("NavigationManager", "newSections[0]:" + times[0]);
            }
            // An icon type of 0 is sent as 1, so the receiver never sees 0 in arg1. Every other
            // value, negatives included, passes through unchanged.
            if (iconType == 0) {
                iconType = 1;
            }
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.arg1 = iconType;
            Bundle bundle = new Bundle();
            // The times array goes into the bundle under the key "sections" as it is, so a null or
            // empty array reaches the receiver unchanged.
            bundle.putLongArray("sections", times);
            message.setData(bundle);
            message.what = 1004;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public void onCodeNotice(String routeId, int code) {
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.arg1 = code;
            message.what = 1006;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public void onRouteChanged(String routeId) {
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.what = 1009;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public int onRequestRoute(NavRequestEvent navRequestEvent) {
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.obj = navRequestEvent;
            message.what = 1024;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
            // Returns 1 right after queuing the request event, before the handler has processed
            // it.
            return 1;
        }

        @Override
        public void onRouteRefresh(String routeId) {
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.what = 6012;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public void onHighwayFacilityList(String routeId,
                                          ArrayList<NavHighwayFacility> highwayFacilities) {
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.what = 6011;
            message.obj = highwayFacilities;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public void onTrafficSection(int i, NavTrafficSection navTrafficSectionImpl) {
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.what = 6002;
            // The integer argument travels in arg1 and the traffic section in obj.
            message.arg1 = i;
            message.obj = navTrafficSectionImpl;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public void onExploreCameraEvent(ArrayList<CameraEvent> cameraEventArrayList) {
            // Null events are skipped, so the list that is sent can be shorter than the input, or
            // empty; an empty list is still posted. A null input list fails at size().
            ArrayList<CameraItem> cameraItems = new ArrayList<>();
            int i = 0;
            for (int size = cameraEventArrayList.size(); i < size; i++) {
                CameraEvent event = cameraEventArrayList.get(i);
                if (event != null) {
                    CameraItem item = new CameraItem();
                    item.sourceId = event.sourceId;
                    item.speed = event.speed;
                    // Unlike onMatchedPosition, an event without a position leaves item.position
                    // unset instead of copying it.
                    if (event.position != null) {
                        item.position = new LatLng(event.position);
                    }
                    item.weight = event.weight;
                    item.groupId = event.groupId;
                    item.bubbleType = event.bubbleType;
                    item.index = event.index;
                    item.extraInfo = event.extraInfo;
                    item.riskType = event.riskType;
                    item.rank = event.rank;
                    item.note = event.riskTypeName;
                    item.flagB = event.flagB;
                    cameraItems.add(item);
                }
            }
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.obj = cameraItems;
            message.what = 1016;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public void onQuanoTorEvent(QuanoTorEvent quanoTorEvent) {
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.what = 6003;
            message.obj = quanoTorEvent;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public void onTextUpdate(String descText, int foldNotice) {
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            // The fold notice goes in arg1 and the description text in obj, so the receiver reads
            // both from a single message.
            message.arg1 = foldNotice;
            message.obj = descText;
            message.what = 1045;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public void onRouteDone(String routeId) {
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.what = 1008;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }

        @Override
        public void onRouteNotice(String routeId) {
            Message message = NaviEngine2Impl.getHandler(NaviEngine2Impl.this).obtainMessage();
            message.what = 1011;
            NaviEngine2Impl.getHandler(NaviEngine2Impl.this).sendMessage(message);
        }
    }

    /**
     * Non-static inner class, so each instance needs an enclosing NaviEngine2Impl; it pairs a
     * NavRequest with an integer count.
     */
    public class RequestCounter {
        public NavRequest request;
        public int count;
    }

    /**
     * Non-static inner class pairing a LaneInfo with an integer lane index; like RequestCounter,
     * each instance needs an enclosing NaviEngine2Impl.
     */
    public class LaneHolder {
        public LaneInfo laneInfo;
        public int laneIndex;
    }
}
