/*
 * Turns navigation engine events into Android Messages and posts them to this adapter's handler,
 * and keeps the engine, settings, route and route-line state beside it. Each posting method in the
 * inner EngineCallback gets a Message from the handler, sets a fixed numeric what code with its
 * payload in obj, arg1 or arg2, and sends it. The consumer therefore runs later on the handler's
 * looper thread, not on the thread that raised the event. Three callbacks instead call the
 * external engine at once and hand its result straight back to the caller. The handler must be set
 * before the engine starts calling back.
 */
package navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import carlane.CarLane;
import com.didi.hawaii.basic.DisPlayType;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import enginemodel.ActionInfo;
import enginemodel.EngineBubble;
import enginemodel.MatchPoint;
import s2.ExternalEngine;
import lane.LaneType;
import lanearrow.LaneArrow;
import navi.car.host.NaviEngine;
import navmodel.LaneArrowInfo;
import navmodel.LaneBuilder;
import app.guidance.Route;
import navmodel.RouteBubble;
import app.navigation.SettingsProvider;
import navmodel.VoiceBroadcaster;
import overlay.RouteOverlay;
import request.NavRequest;
import routeline.ExtraLine;
import routeline.LineItem;
import routeplan.RoutePlan;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航适配层
 */
public class NavigationAdapter implements NaviEngine2 {
    public static final int MAX_CODE = 1048;

    public final String engineId;
    public Context context;
    @NonNull
    public final NaviEngine naviEngine;
    /**
     * Starts null. Each callback that needs the external engine checks it on every call and falls
     * back to false or null while it is unset.
     */
    public ExternalEngine externalEngine = null;
    public SettingsProvider settingsProvider;
    public EngineCallback engineCallback;
    public RoutePlan currentPlan = null;
    public RoutePlan pendingPlan = null;
    public NaviCallback callback = null;
    public LaneType laneType;
    public LaneBuilder laneBuilder;
    public Route primaryRoute = null;
    public Route route = null;
    public com.didi.navi.outer.json.RouteDownloader routeJson;
    public com.didi.navi.outer.json.RouteDownloader navJson;
    public com.didi.navi.outer.json.zenmetec_2 configJson;
    public long timeStamp;
    public boolean enabled = true;
    public long elapsedMillis;

    public ArrayList<LineItem> lineItems;
    public ArrayList<ExtraLine> extraLines;
    public boolean navigating;
    public VoiceBroadcaster voiceBroadcaster = null;
    /**
     * Read by the lane arrow callback on each event to fill in the lane width.
     */
    public final EngineHolder engineHolder;
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;

    /**
     * Every posting method in EngineCallback calls this handler directly, so an event that arrives
     * while it is null throws a NullPointerException. The lint suppression silences the warning
     * about a Handler that may keep its outer object alive.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler;

    /**
     * Reads the field at call time, so reassigning handler takes effect on the next callback
     * without rebuilding EngineCallback.
     */
    private static Handler getHandler(NavigationAdapter adapter) {
        return adapter.handler;
    }

    /**
     * Reads the field at call time, so an external engine attached or removed later is seen on the
     * next call.
     */
    private static ExternalEngine getExternalEngine(NavigationAdapter adapter) {
        return adapter.externalEngine;
    }

    /**
     * Used only by the lane arrow callback to read the lane width.
     */
    private static EngineHolder getEngineHolder(NavigationAdapter adapter) {
        return adapter.engineHolder;
    }

    public static class CacheEntry {
        public byte[] payload;
        public long stamp;
        public RoutePlan plan;

        public CacheEntry() {}
    }

    /**
     * Non-static, so each instance holds a reference to its enclosing adapter.
     */
    public class PendingRequest {
        public NavRequest request;
        public int count;
    }

    /**
     * 把导航引擎回调转成消息发给 Handler
     */
    public class EngineCallback implements com.didi.hawiinav.core.engine.car.hundredfortysixrvseh_2 {
        public MatchPoint lastPosition;
        public ActionInfo actionInfo;
        public MatchPoint snapInfo;
        public String routeId;

        /**
         * arg1 carries the visible flag as 1 or 0, because a Message's int fields cannot hold a
         * boolean; the overlay rides in obj under code 6023.
         */
        @Override
        public void hundredfortysixoovvtkmt(boolean visible, RouteOverlay overlay) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage(6023, overlay);
            message.arg1 = visible ? 1 : 0;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }


        /**
         * Wraps the single bubble in a one-item list, so the 6001 receiver gets a list just as the
         * batch callback delivers one. arg1 is the type and arg2 is show as 1 or 0. snapPos is not
         * null-checked here, unlike in the batch path.
         */
        @Override
        public void quanorex(boolean show, int type, EngineBubble bubble) {
            List<RouteBubble> list = new ArrayList<>();
            RouteBubble rc = new RouteBubble();
            rc.speed = bubble.speed;
            rc.latLng = new LatLng(bubble.snapPos);
            rc.describe = bubble.describe;
            rc.flagC = bubble.laneSet;
            list.add(rc);
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.what = 6001;
            message.arg1 = type;
            message.arg2 = show ? 1 : 0;
            message.obj = list;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        @Override
        public void hundredfortysixokcrpmg() {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.what = 6013;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * Converts the batch into RouteBubbles and posts the list under code 1014. routeName is
         * not used. A null bubbles list throws on size().
         */
        @Override
        public void hundredfortysixrpamunbmq(String routeName, ArrayList<EngineBubble> bubbles) {
            ArrayList<RouteBubble> list = new ArrayList<>();
            for (int i = 0, len = bubbles.size(); i < len; i++) {
                EngineBubble laneInfo = bubbles.get(i);
                // Null entries are dropped. For example, three bubbles where one is null and one
                // lacks snapPos yield a list of one.
                if (laneInfo == null) {
                    continue;
                }
                RouteBubble rc = new RouteBubble();
                rc.routeLink = laneInfo.routeLink;
                rc.speed = laneInfo.speed;
                // The check comes after the RouteBubble is built, so a bubble without a snap
                // position is thrown away half filled. An empty list is still posted.
                if (laneInfo.snapPos == null) {
                    continue;
                }
                rc.latLng = new LatLng(laneInfo.snapPos);
                rc.weight = laneInfo.weight;
                rc.groupId = laneInfo.roadClass;
                rc.index = laneInfo.index;
                rc.extraInfo = laneInfo.heading;
                rc.bubbleType = laneInfo.bubbleType;
                rc.sourceType = laneInfo.laneNote;
                rc.flagB = laneInfo.riskTypeName;
                rc.timeStamp = laneInfo.timeStamp;
                rc.rank = laneInfo.elapsedTime;
                rc.note = laneInfo.laneNameText;
                list.add(rc);
            }

            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.obj = list;
            message.what = 1014;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * The status code is an int restricted by DisPlayType.StatusType; it goes into arg1
         * unchanged, with the overlay in obj.
         */
        @Override
        public void pelsadex(RouteOverlay overlay, @DisPlayType.StatusType int code) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.arg1 = code;
            message.obj = overlay;
            message.what = 6021;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        @Override
        public void minovik(String text) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.obj = text;
            message.what = 1038;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);

        }

        /**
         * The speed info object is posted as it is under code 1039.
         */
        @Override
        public void hundredfortysixqzivqm(NavSpeedInfo speedInfo) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.obj = speedInfo;
            message.what = 1039;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * Only the icon is posted; name is dropped.
         */
        @Override
        public void hundredfortysixykupqaxzb(String name, Drawable icon) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.obj = icon;
            message.what = 1018;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * The banner goes in obj and its type in arg1; name is not forwarded.
         */
        @Override
        public void hundredfortysixtzbvmh(String name, Drawable banner, int type) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.obj = banner;
            message.arg1 = type;
            message.what = 1010;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);

        }

        /**
         * Carries no payload; the code 6007 alone is the signal.
         */
        @Override
        public void hundredfortysixrvseh() {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.what = 6007;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);

        }

        /**
         * This and the next callback post the same kind of payload; only the codes, 1020 here and
         * 1035 there, tell them apart.
         */
        @Override
        public void hundredfortysixxyden(String name, NavArrivedEventBackInfo arrivedInfo) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.what = 1020;
            message.obj = arrivedInfo;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);

        }

        @Override
        public void hundredfortysixvfqscxo(String name, NavArrivedEventBackInfo arrivedInfo) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.obj = arrivedInfo;
            message.what = 1035;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * Runs at once on the caller's thread, not through the handler, so the engine gets the
         * external engine's answer back directly; it returns false when none is attached.
         */
        @Override
        public boolean hundredfortysixwklkm(String name, byte[] data, int flags, boolean force) {
            if (NavigationAdapter.getExternalEngine(NavigationAdapter.this) != null) {
                return NavigationAdapter.getExternalEngine(NavigationAdapter.this).checkBinary(name, data, flags, force);
            }
            return false;
        }

        @Override
        public void hundredfortysixxtrykxbg() {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.what = 6035;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * Synchronous like the check above; it returns null with no external engine, so callers
         * must handle a null result.
         */
        @Override
        public byte[] hundredfortysixphmxjfhsi(byte[] data) {
            if (NavigationAdapter.getExternalEngine(NavigationAdapter.this) != null) {
                return NavigationAdapter.getExternalEngine(NavigationAdapter.this).requestBinary(data);
            }
            return null;
        }

        /**
         * Returns null with no external engine attached.
         */
        @Override
        public int[] jalsano() {
            if (NavigationAdapter.getExternalEngine(NavigationAdapter.this) != null) {
                return NavigationAdapter.getExternalEngine(NavigationAdapter.this).getIntArray();
            }
            return null;
        }

        /**
         * Builds a LaneArrowInfo from the arrow and posts it under code 1013; name is not used and
         * a null laneArrow throws.
         */
        @Override
        public void hundredfortysixzhahzim(String name, LaneArrow laneArrow) {
            LaneArrowInfo arrowInfo = new LaneArrowInfo();
            // Only the length of the arrow string is kept. With a null arrow, arrowNameLength
            // keeps the value LaneArrowInfo starts with.
            if (laneArrow.arrow != null) {
                arrowInfo.arrowNameLength = laneArrow.arrow.length();
            }
            arrowInfo.linkId = laneArrow.linkId;
            // The lane width comes from the holder at the moment of the event, not from the arrow.
            arrowInfo.laneWidth = NavigationAdapter.getEngineHolder(NavigationAdapter.this).getLaneWidth();
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.obj = arrowInfo;
            message.what = 1013;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * The boolean is autoboxed into obj, so the 2002 receiver must cast obj to Boolean rather
         * than read arg1.
         */
        @Override
        public void hundredfortysixikblkwljo(boolean autoRefresh) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.what = 2002;
            message.obj = autoRefresh;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * Only posts the flag under code 2001; the adapter's own navigating field is not changed
         * here.
         */
        @Override
        public void hundredfortysixulwlcj(boolean navigating) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.what = 2001;
            message.obj = navigating;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * Boxed into obj, like the other boolean callbacks, under code 6019.
         */
        @Override
        public void hundredfortysixsggsd(boolean followMode) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.obj = followMode;
            message.what = 6019;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);

        }

        /**
         * The engine's list object itself is posted as obj under code 6005.
         */
        @Override
        public void hundredfortysixivpnrzlze(ArrayList<DidiMapExt.MJOLinkInfo> linkInfos) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.what = 6005;
            message.obj = linkInfos;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        @Override
        public void hundredfortysixiwwau(NaviMissionListener.hundredfortysixvfqscxo_2 mission) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.what = 6006;
            message.obj = mission;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * Packs the drawable and the show flag into one StreetViewOfDest, so the 6026 receiver
         * gets both in obj.
         */
        @Override
        public void hundredfortysixocyketq(boolean show, Drawable drawable) {
            StreetViewOfDest streetViewOfDest = new StreetViewOfDest(drawable, show);
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage(6026, streetViewOfDest);
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * The lane object goes in obj and the state in arg1, under code 6032.
         */
        @Override
        public void hundredfortysixpqcddpe(int state, CarLane carLane) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.what = 6032;
            message.obj = carLane;
            message.arg1 = state;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }


        /**
         * Carries no payload beyond the code 5013.
         */
        @Override
        public void hundredfortysixpjfeyd() {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage(5013);
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * The percent travels in arg1 under code 5002.
         */
        @Override
        public void hundredfortysixpptqhcx(int percent) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage(5002);
            message.arg1 = percent;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * The progress value travels in arg1 under code 5003.
         */
        @Override
        public void hundredfortysixvjnmnduhn(int progress) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage(5003);
            message.arg1 = progress;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);

        }

        /**
         * The route state string goes in obj under code 5004.
         */
        @Override
        public void hundredfortysixkphkwqh(String routeState) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.what = 5004;
            message.obj = routeState;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);

        }

        @Override
        public void hundredfortysixwexhoon(String subText) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.obj = subText;
            message.what = 6014;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * Boxed Boolean in obj under code 1043; the adapter's own enabled field is not touched.
         */
        @Override
        public void hundredfortysixxjszjwu(boolean enabled) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.what = 1043;
            message.obj = enabled;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        @Override
        public void zenmetec(TrafficCauseInfo trafficCause) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.obj = trafficCause;
            message.what = 6028;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);

        }

        @Override
        public void hundredfortysixshtdnzvw() {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.what = 1036;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);

        }

        /**
         * The step index travels in arg1 under code 5001.
         */
        @Override
        public void hundredfortysixvetqbii(int stepIndex) {

            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage(5001);
            message.arg1 = stepIndex;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

        /**
         * This and the next callback carry no payload, only the codes 6031 and 6025.
         */
        @Override
        public void hundredfortysixnrvgrj() {
            Message msg = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage(6031);
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(msg);
        }

        @Override
        public void hundredfortysixysaetg() {
            Message msg = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage(6025);
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(msg);
        }

        /**
         * Uses the same 1 or 0 arg1 encoding as the first overlay callback, but under code 6015
         * and with the parameters in reverse order.
         */
        @Override
        public void hundredfortysixouqdbtlm(RouteOverlay overlay, boolean visible) {
            Message message = NavigationAdapter.getHandler(NavigationAdapter.this).obtainMessage();
            message.arg1 = visible ? 1 : 0;
            message.obj = overlay;
            message.what = 6015;
            NavigationAdapter.getHandler(NavigationAdapter.this).sendMessage(message);
        }

    }

}
