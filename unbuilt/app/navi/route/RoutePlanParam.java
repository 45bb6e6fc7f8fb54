/*
 * Assembles the query string for a route-planning request. It uses the inherited endpoints,
 * source, match settings and pass nodes, plus this class's car status, bearing and extra
 * parameters. The setters adjust those three fields before getUrl runs. getUrl validates the
 * endpoints, lets RouteUrlBuilder append each parameter group in a fixed order, and then adds
 * flags read from NaviSettings, NavigationGlobal and ApolloHawaii. The result is only a query
 * string starting with a question mark, and the token and fixed query fields come ahead of
 * everything built here.
 */
package app.navi.route;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtil;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.ApolloHawaii;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.hawiinav.common.utils.NaviSettings;

import java.util.List;

import app.guidance.RoutePoint;
import app.guidance2.RouteGuidanceJniWrapper;
import app.navigation.NavigationGlobal;
import navi.car.host.NavigationState;

public class RoutePlanParam extends RoutePlanBase {
    public static final int PROTOCOL_VERSION = 4;
    public int carStatus = 0;
    public float bearing = 0.0f;
    public String extraParams = "";

    public RoutePlanParam(RoutePoint from, RoutePoint to, int rp, boolean offlineMapMode, boolean frontSideOfRoad, int tunnelStatus, String port, float heading, String phoneNum, String orderStatus, int spType, boolean locShare, List<NavigationState> passNodes) {
        super(from, to, rp, offlineMapMode, frontSideOfRoad, tunnelStatus, port, heading, phoneNum, orderStatus, spType, locShare, passNodes);
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public String getUrl(boolean isRoute, int rp, @Nullable DriverRouteParamReq reqInfo) {
        if (this.from == null || this.to == null) {
            HWLog.log("hw", "NavigationPlanParamWrapperJson getUrl from == null || to == null");
            return null;
        }

        if (from.point == null && StringUtil.isEmpty(from.name)) {
            HWLog.log("hw", "NavigationPlanParamWrapperJson getUrl from.point == null && StringUtil.isEmpty(from.name)");
            return null;
        }

        if (to.point == null && StringUtil.isEmpty(to.name)) {
            HWLog.log("hw", "NavigationPlanParamWrapperJson getUrl to.point == null && StringUtil.isEmpty(to.name)");
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        RouteUrlBuilder.appendSource(buffer, source);
        RouteUrlBuilder.appendStartEndpoints(buffer, this.from, rp);
        RouteUrlBuilder.appendEndpoints(buffer, this.to, rp);
        RouteUrlBuilder.appendBaseParams(buffer);
        RouteUrlBuilder.appendMatchParams(buffer, matchType, matchFlag);
        RouteUrlBuilder.appendPassNodes(buffer, passNodes, rp);
        RouteUrlBuilder.appendCarStatus(buffer, heading, this.carStatus, this.bearing);
        RouteUrlBuilder.appendExtraParams(buffer, this.extraParams);
        RouteUrlBuilder.appendDdfp(buffer, MapUtil.getDDFP());
        if (NaviSettings.isMultiEnabled()) {
            buffer.append("&multi=1");
        } else {
            buffer.append("&multi=0");
        }
        buffer.append("&protocol=pb&v=" + RouteGuidanceJniWrapper.PB_VERSION);
        // rp is sent as its absolute value, so -3 and 3 both give rt=3.
        buffer.append("&rt=" + Math.abs(rp));
        buffer.append("&ngFlag=" + 4);
        if (NavigationGlobal.isGangAoTai()) {
            buffer.append("&onlylite=1");
            HWLog.log("hw", "NavigationPlanParamWrapperJson getUrl gangaotai true");
        } else {
            HWLog.log("hw", "NavigationPlanParamWrapperJson getUrl gangaotai false");
        }
        buffer.append("&camera_display=1");
        if (ApolloHawaii.MJO_ENABLED) {
            buffer.append("&need_mjo=1");
        }
        if (NaviSettings.VECTOR_ENABLED) {
            buffer.append("&vector=1");
        } else {
            buffer.append("&vector=0");
        }
        // park_v is added only when request info is supplied; without it the parameter is absent
        // rather than 0.
        if (reqInfo != null) {
            int parkVersion = computeParkVersion(reqInfo.tripStatus, reqInfo.orderId);
            buffer.append("&park_v=" + parkVersion);
            HWLog.log("park_v", "NavigationPlannerParamWrapperJson--search--isWayout:" + isRoute + " searchType:" + rp + " parkVersion:" + parkVersion);
        }
        String tk = "YOUR_API_TOKEN";
        return "?token="+tk+"&q=test&strategy=2&fm=1" + buffer.toString();
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getBearing() {
        return bearing;
    }

    public int getCarStatus() {
        return this.carStatus;
    }

    /**
     * Returns 1 for tripStatus 30023 whatever the order id. Otherwise it returns 1 when an order
     * id is present and tripStatus is not 259, and 0 in every other case. For example, tripStatus
     * 259 with order id A1 gives 0, and tripStatus 5 with a null id gives 0 because
     * TextUtils.isEmpty treats null as empty.
     */
    public final int computeParkVersion(int tripStatus, String orderId) {
        if (30023 == tripStatus) {
            return 1;
        }
        if (!TextUtils.isEmpty(orderId) && 259 != tripStatus) {
            return 1;
        }
        return 0;
    }

    public void setCarStatus(int carStatus) {
        this.carStatus = carStatus;
    }

    /**
     * Passes a fixed false and extraParams to the base's longer constructor; getUrl still reads
     * this class's extraParams field, which only setExtraParams assigns in this class.
     */
    public RoutePlanParam(RoutePoint from, RoutePoint to, int rp, boolean offlineMapMode, boolean frontSideOfRoad, int tunnelStatus, String port, float heading, String phoneNum, String orderStatus, int spType, boolean locShare, List<NavigationState> passNodes, String extraParams) {
        super(from, to, rp, offlineMapMode, frontSideOfRoad, tunnelStatus, port, heading, phoneNum, orderStatus, spType, locShare, passNodes, false, extraParams);
    }
}
