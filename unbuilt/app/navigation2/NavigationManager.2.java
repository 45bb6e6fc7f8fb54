package app.navigation2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.DisPlayType;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.hundredfortysixpjfeyd_2;
import com.didi.hawiinav.core.engine.car.hundredfortysixrvseh_2;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfBoardingPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;

import app.driver.DriverStatus;
import navi.car.host.NaviEngine;
import s2.ExternalEngine;
import app.guidance.Route;
import app.guidance2.LaneData;
import app.lane.LaneType;
import app.line.LineItem;
import app.line.NavLineItem;
import app.navdata.NavPayload;
import app.navdata.NavRequest;
import app.navdata.TrafficState;
import app.navi.route.RouteEventParser;
import app.navigation.AttachResult;
import app.navigation.LaneInfo;
import app.navigation.NavigationListener;
import app.navigation.VoiceBroadcaster;
import app.navigation3.ActionInfo;
import app.navigation3.PositionInfo;

import java.util.ArrayList;

/**
 * Bridges engine callbacks onto a message handler: each callback posts a message whose code picks
 * the action, so handling takes place on the handler's thread.
 */
public class NavigationManager implements NaviEngine2 {
    public static final String TAG = "NavigationManager";

    public static final int MSG_REQUEST_STATUS = 0x419;
    @NonNull
    public final NaviEngine naviEngine;
    public final String engineId;
    public long dataTimestamp;
    public final RouteEventParser routeEventParser;
    public Route gpsCallbackA = null;
    public Route currentRoute = null;
    public NavigationListener listener = null;
    public ExternalEngine externalEngine = null;
    public NavigationListener cachedLocation = null;
    public EngineState lastEngineState = null;
    public long lastEventTime;
    public VoiceBroadcaster voiceBroadcaster = null;
    public boolean enabled = true;
    public ArrayList<LineItem> lineItems;
    public LaneType cameraController;
    public EngineState engineState;
    public ArrayList<NavLineItem> navLineItems;

    /**
     * Holds a route with its timestamp and raw bytes.
     */
    public static class RouteHolder {
        public Route route;
        public long timestamp;
        public byte[] data;

        public RouteHolder() {}
    }


    /**
     * Pairs a lane with its state index so both go in one message object.
     */
    public class LaneHolder {
        public LaneInfo lane;
        public int laneIndex;
    }

    /**
     * Pairs a request with its status count for the request-status message.
     */
    public class CountedRequest {
        public NavRequest request;
        public int count;
    }

    /**
     * 引擎回调封装
     */
    public class EngineCallback implements hundredfortysixrvseh_2 {

        public String routeId;
        public PositionInfo lastPosition;
        public PositionInfo currentPosition;
        public ActionInfo actionInfo;

        @Override
        public void A(String roundId, LaneData laneData) {
            final LaneInfo laneInfo = new LaneInfo();
            laneInfo.lastPosition = laneData.flag;
            laneInfo.arrowText = laneData.arrow;
            if (laneInfo.arrowText != null) {
                laneInfo.arrowTextLength = laneInfo.arrowText.length();
            }
            laneInfo.laneWidth = laneData.emptyCount;
            laneInfo.laneTime = laneData.linkId;
            laneInfo.lanePoint = new LatLng(laneData.point);
            laneInfo.laneIndex = laneData.startIndex;
            // The lane bitmap is built here on the callback's thread before posting, so the
            // handler receives a ready icon.
            laneInfo.laneIcon = NavigationManager.getVoiceController(NavigationManager.this).buildLaneBitmap(laneData);
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.obj = laneInfo;
            msg.what = 1012;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void B(int i, LaneData laneData) {
            final LaneInfo laneInfo = new LaneInfo();
            laneInfo.lastPosition = laneData.flag;
            laneInfo.arrowText = laneData.arrow;
            // A null arrow text gives a length of 0 here; method A above leaves the length at its
            // default in that case.
            laneInfo.arrowTextLength = laneInfo.arrowText != null ? laneInfo.arrowText.length() : 0;
            laneInfo.laneWidth = laneData.emptyCount;
            laneInfo.laneTime = laneData.linkId;
            laneInfo.lanePoint = new LatLng(laneData.point);
            laneInfo.laneIndex = laneData.startIndex;
            // This path sends no lane icon; the receiver gets the icon and arrow names and builds
            // from those instead.
            laneInfo.laneIcon = null;
            laneInfo.lineItems = laneData.lineItems;
            laneInfo.arrowIconName = laneData.arrowIconName;
            laneInfo.laneIconName = laneData.laneIconName;
            // The recommend state is sent as its underlying integer value.
            laneInfo.laneFlags = laneData.recommendState.swigValue();
            HWLog.hundredfortysixpqcddpe("LaneLine", "state:" + i + " " + laneInfo.toString());
            LaneHolder holder = new LaneHolder();
            // The holder carries the state value i along with the lane, because the message goes
            // out with obj set and arg1 unused.
            holder.laneIndex = i;
            holder.lane = laneInfo;
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 1048;
            msg.obj = holder;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void C(long i, String n) {
            long tmpI = i;
            String tmpN = n;
            HWLog.hundredfortysixpqcddpe("ENGINE","continuousTurn i="+i+", n="+n);
            // An index of 0 is sent as -1; only a non-zero index with an empty name gets the
            // placeholder road name, so a zero index keeps its road name unchanged.
            if(i == 0) {
                tmpI = -1;
            } else if(TextUtils.isEmpty(n)) {
                tmpN = "无名路";
            }
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            Bundle b = new Bundle();
            b.putLong("index", tmpI);
            b.putString("roadName", tmpN);
            msg.setData(b);
            msg.what = 1003;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void D(String s) {
            // Only the message code is posted; the string argument is dropped.
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 1015;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void E(String roundId, String text) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 1033;
            msg.obj = text;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        public void refreshRoute() {

            // Route and per-callback state are read into locals first, so a concurrent update
            // cannot swap them between the null check and their use.
            final Route route = currentRoute;
            // Stop when there is no route id, no current route, or the id belongs to another
            // route, so a stale engine callback cannot update the route now shown.
            if (hundredfortysixpjfeyd_2.hundredfortysixpjfeyd(routeId)
                    || route == null
                    || !routeId.equals(route.getRouteId())) {
                return;
            }
            final PositionInfo xCurrentPosition = currentPosition;
            final ActionInfo xActionInfo = actionInfo;
            // The route state is updated only when both a position and an action are known;
            // otherwise this step is skipped and only the fallback below may run.
            if (xCurrentPosition != null && xActionInfo != null) {
                updateRouteState(routeId, xCurrentPosition, xActionInfo, false);
            }


            // Without a valid attach on the current position, report the last known one
            if ((currentPosition == null || !currentPosition.validAttach)
                    && lastPosition != null) {
                final AttachResult attachResult = new AttachResult();
                attachResult.rawPoint = new LatLng(lastPosition.rawPoint);
                attachResult.originPoint = new LatLng(lastPosition.snapPoint);
                attachResult.direction = lastPosition.direction;
                attachResult.isValidAttach = lastPosition.validAttach;
                attachResult.matchedPoint = new LatLng(lastPosition.matchedPoint);
                attachResult.matchIndex = lastPosition.segmentIndex;
                // The last position's lateralOffset goes into the velocity field of the attach
                // result.
                attachResult.velocity = lastPosition.lateralOffset;
                // originalPrePointIndex reuses segmentIndex, so it always matches matchIndex.
                attachResult.originalPrePointIndex = lastPosition.segmentIndex;
                // The route id is checked again just before posting, so a stale attach result is
                // never sent for a route other than the current one.
                if (hundredfortysixpjfeyd_2.hundredfortysixpjfeyd(routeId)
                        || !routeId.equals(route.getRouteId())) {
                    return;
                }
                final Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
                msg.obj = attachResult;
                msg.what = 4001;
                NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
            }
        }

        @Override
        public void a(DriverYawReason reason) {
            Message message = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            message.what = 4003;
            message.obj = reason;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void g(boolean isShow, int roadType, int confidence) {
            Message message = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            message.what = 4002;
            ParallelRoadInfo info = new ParallelRoadInfo();
            info.setShow(isShow);
            info.setRoadType(roadType);
            info.setConfidence(confidence);
            message.obj = info;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(message);
        }

        @Override
        public void b(String s, byte[] bytes, boolean b) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage(6033);
            // The pair puts the bytes first and the string second; the receiver must unpack it in
            // that order.
            msg.obj = Pair.create(bytes, s);
            // The boolean goes out as arg1: 1 for true, 0 for false.
            msg.arg1 = b ? 1 : 0;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void c(String s, int i) {
            // This only records the event time; nothing is posted to the handler. The string
            // argument is ignored.
            NavigationManager.setLastEventTime(NavigationManager.this, i);
        }

        @Nullable
        @Override
        public DriverStatus h() {
            DriverStatus driverStatus = new DriverStatus();
            if (NavigationManager.getEngineCallback(NavigationManager.this) != null) {
                driverStatus.laneStatus = NavigationManager.getEngineCallback(NavigationManager.this).getLaneStatus();
            }
            if (NavigationManager.getRouteJson(NavigationManager.this) != null) {
                final DriverRouteParamReq driverRouteParamReq = NavigationManager.getRouteJson(NavigationManager.this).doParamGet();
                // Both route parameters are copied only when the request object is non-null;
                // otherwise they stay at their defaults.
                if (driverRouteParamReq != null) {
                    driverStatus.routeParamA = driverRouteParamReq.hundredfortysixshtdnzvw;
                    driverStatus.routeParamB = driverRouteParamReq.hundredfortysixvfqscxo;
                }
            }
            return driverStatus;
        }

        @Override
        public void d(@NonNull ClickBlockBubbleParam clickBlockBubbleParam) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.obj = clickBlockBubbleParam;
            msg.what = 6020;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void e(boolean isTrafficOpen, TrafficState trafficState) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.obj = trafficState;
            msg.arg1 = isTrafficOpen ? 1 : 0;
            msg.what = 6029;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void f(LineItem item, int value) {
        }


        @Override
        public void hundredfortysixaiygd(boolean isTrafficOpen) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 6004;
            // The boolean is boxed into obj, so the receiver must cast obj to Boolean, not read
            // arg1.
            msg.obj = isTrafficOpen;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixebeuzzxc() {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 6008;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixexibln(@Nullable NavTrafficSectionSegments segments) {

            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 6022;
            msg.obj = segments;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixfsebrivbc(NavLostVoicesInfo navLostVoicesInfo) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 6024;
            msg.obj = navLostVoicesInfo;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixcnqgxnaae(boolean isRouteInRemoveState) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 6027;
            // As with the traffic flag, the remove-state boolean travels boxed in obj.
            msg.obj = isRouteInRemoveState;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixbeyxnenp(TrafficEventRoutePoint trafficEventRoutePoint) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 6009;
            msg.obj = trafficEventRoutePoint;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixdbtpudm() {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage(5012);
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixdiuldr(boolean routeValid, String spReason) {
            // Result and reason are wrapped together in one payload because a message carries a
            // single obj.
            NavPayload payload = new NavPayload(spReason, routeValid);
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage(6017, payload);
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixcbqpdmuw(int hint, String now) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 5006;
            // The hint goes out in arg1 and the string in obj, so the receiver reads both fields.
            msg.arg1 = hint;
            msg.obj = now;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixgcpxzktgj() {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = 1040;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixfubhhzs() {
            // Posts a bare message with no data; the code alone tells the receiver what happened.
            NavigationManager.getHandler(NavigationManager.this).sendEmptyMessage(5005);
        }

        @Override
        public void hundredfortysixfyopc(NavRequest req, @DisPlayType.StatusType int count) {
            // Request and count are wrapped together so both fit in the single obj of the message.
            CountedRequest countedRequest = new CountedRequest();
            countedRequest.count = count;
            countedRequest.request = req;
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.what = MSG_REQUEST_STATUS;
            msg.obj = countedRequest;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixgjrgdkpl(String guide) {
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage();
            msg.obj = guide;
            msg.what = 1037;
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixhrveua(@Nullable String panoId, @Nullable Drawable drawable) {
            // Either argument may be null; both are passed into the street-view object unchanged.
            StreetViewOfBoardingPoint streetViewOfBoardingPoint = new StreetViewOfBoardingPoint(panoId, drawable);
            Message msg = NavigationManager.getHandler(NavigationManager.this).obtainMessage(6030, streetViewOfBoardingPoint);
            NavigationManager.getHandler(NavigationManager.this).sendMessage(msg);
        }
    }
}
