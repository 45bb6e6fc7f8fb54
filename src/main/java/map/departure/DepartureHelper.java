/*
 * Stateless helpers for the departure-point map: comparing POIs, deciding when a reverse-geocode
 * refresh is due, packing Wi-Fi data as JSON, rendering a view to a bitmap, and reading page,
 * permission and drag state from shared singletons. All three list lookups reduce to
 * isSameLocation, and containsSamePoi also requires isSameDisplayName. shouldUpdateRgeo accepts
 * exactly the operations that normalizeSource folds into "drag_map" or "follow_location", plus a
 * "default" call with no POIs. DEBUG is the only field, and logDebug is the only method that reads
 * it.
 */
package map.departure;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.didi.common.map.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import device.DeviceInfo;

import trace.DepartureLogger;
import trace.StoreLogger;

import marker.DepartureMarkerItem;
import util.CollectionUtils;
import com.didi.sdk.business.api.BusinessApi;

public class DepartureHelper {
    public static boolean DEBUG = false;

    /**
     * Writes the mac field under the key bssid, plus ssid, level and time_diff. A JSONException
     * skips the remaining puts but is swallowed, so a partly filled object is still returned; a
     * null argument throws NullPointerException.
     */
    public static String wifiInfoToJson(LocDataDef.LocWifiInfo locWifiInfo) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("bssid", locWifiInfo.mac);
            jSONObject.put("ssid", locWifiInfo.ssid);
            jSONObject.put("level", locWifiInfo.level);
            jSONObject.put("time_diff", locWifiInfo.time_diff);
        } catch (JSONException unused) {
        }
        return jSONObject.toString();
    }

    /**
     * Replaces the layout params with wrap-content ones and measures with UNSPECIFIED specs, so
     * the view takes its natural content size. It is then laid out at the origin, and the view's
     * own drawing-cache bitmap is returned; null in gives null out.
     */
    public static Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Example: ("default", null, null) gives true, but ("default", poi, null) gives false, since
     * "default" is not among the six map-movement operations. ("drag_map", any, any) gives true
     * whatever the POIs are.
     */
    public static boolean shouldUpdateRgeo(String str, RpcPoi rpcPoi, RpcPoi rpcPoi2) {
        StoreLogger.logDebug("departurestore", "updateRgeoPoi op:" + str);
        if (rpcPoi == null && rpcPoi2 == null && TextUtils.equals(str, "default")) {
            return true;
        }
        if (!TextUtils.equals(str, "follow_location") && !TextUtils.equals(str, "back_to_loc") && !TextUtils.equals(str, "drag_map") && !TextUtils.equals(str, "change_city") && !TextUtils.equals(str, "bubble_to_firstpage") && !TextUtils.equals(str, "tab_to_firstpage")) {
            return false;
        }
        return true;
    }

    // Maps the host app's package name to its app type code.
    public static String getAppType(Context context) {
        if (context == null) {
            return "";
        }
        String appNameFor = DeviceInfo.getAppNameFor(context.getApplicationContext());
        appNameFor.hashCode();
        // The first package compared yields "2", the second "3", and any other package yields "1";
        // a null context has already yielded "".
        return !appNameFor.equals("com.sdu.didi.gsui") ? !appNameFor.equals("com.didi.es.psngr") ? "1" : "3" : "2";
    }

    public static void logDebug(String str, String str2) {
        if (DEBUG) {
            new StringBuilder().append("---zrz2019---").append(str2);
        }
    }

    /**
     * Needs both POIs and their base_info present, with both display names non-empty and exactly
     * equal (case-sensitive). Two unnamed POIs therefore count as different.
     */
    public static boolean isSameDisplayName(RpcPoi rpcPoi, RpcPoi rpcPoi2) {
        if (rpcPoi == null || rpcPoi.base_info == null || rpcPoi2 == null || rpcPoi2.base_info == null || TextUtils.isEmpty(rpcPoi.base_info.displayname) || TextUtils.isEmpty(rpcPoi2.base_info.displayname) || !rpcPoi.base_info.displayname.equals(rpcPoi2.base_info.displayname)) {
            return false;
        }
        return true;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static boolean hasCoarseLocationPermission(@NonNull Context context) {
        return ContextCompat.checkSelfPermission(context.getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Matches on coordinates only. Null items are skipped, and an item whose POI or base_info is
     * null never matches.
     */
    public static boolean containsMarkerPoi(List<DepartureMarkerItem> list, RpcPoi rpcPoi) {
        if (CollectionUtils.isEmpty(list) || rpcPoi == null) {
            return false;
        }
        for (DepartureMarkerItem departureMarkerItem : list) {
            if (departureMarkerItem != null && isSameLocation(departureMarkerItem.getPoi(), rpcPoi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stricter than containsLocation: an entry must share both the exact coordinates and an
     * identical non-empty display name with rpcPoi.
     */
    public static boolean containsSamePoi(List<RpcPoi> list, RpcPoi rpcPoi) {
        if (CollectionUtils.isEmpty(list) || rpcPoi == null) {
            return false;
        }
        for (RpcPoi rpcPoi2 : list) {
            if (isSameLocation(rpcPoi2, rpcPoi) && isSameDisplayName(rpcPoi2, rpcPoi)) {
                return true;
            }
        }
        return false;
    }

    // Maps an operation to the group it belongs to; unknown operations fall back to str.
    public static String normalizeSource(String str, String str2) {
        str2.hashCode();
        // Example: (src, "sug_poi") gives "rec_poi", (src, "change_city") gives "drag_map", and
        // (src, "default") returns src unchanged. A null operation throws NullPointerException.
        switch (str2) {
            case "sug_poi":
            case "rec_poi":
                return "rec_poi";
            case "change_city":
            case "drag_map":
            case "tab_to_firstpage":
            case "bubble_to_firstpage":
                return "drag_map";
            case "back_to_loc":
            case "follow_location":
                return "follow_location";
            default:
                return str;
        }
    }

    /**
     * Returns the JSON of the first entry flagged as connected, or "" when no entry is connected.
     */
    public static String getConnectedWifiJson() {
        List<LocDataDef.LocWifiInfo> wifiInfoList = DIDILocBusinessHelper.getInstance().getWifiInfoList();
        for (LocDataDef.LocWifiInfo locWifiInfo : wifiInfoList) {
            if (locWifiInfo != null && locWifiInfo.connect) {
                return wifiInfoToJson(locWifiInfo);
            }
        }
        return "";
    }

    /**
     * equals is called on the page from BusinessApi, so a null current page throws.
     */
    public static boolean isSceneMatched() {
        return BusinessApi.getInstance().getCurrentPage().equals(com.didi.sdk.map.mappoiselect.PoiSelectStore.getInstance().getPage());
    }

    /**
     * The recorded drag count selects the rate band in MapLevelConfig.getAdsorbRate.
     */
    public static float getAdsorbRate() {
        return MapLevelConfig.getAdsorbRate(com.didi.sdk.map.mappoiselect.PoiSelectStore.getInstance().getDragTimes());
    }

    public static LatLng toLatLng(location.LocationPoint locationPoint) {
        if (locationPoint == null) {
            return null;
        }
        return new LatLng(locationPoint.latitude, locationPoint.longitude, locationPoint.altitude);
    }

    /**
     * z is the visitor-mode flag, and z2 says whether a departure marker was already added. The
     * permission check only feeds the log, so (true, false) gives true and every other combination
     * gives false.
     */
    public static boolean isAllowDisplayInVisitorMode(@NonNull Context context, boolean z, boolean z2) {
        DepartureLogger.logDebug("departure", "isAllowDisplayInVisitorMode isVisitMode = " + z + " \uff0cisHasLocationPermission=" + hasCoarseLocationPermission(context) + "\uff0c isHasAddDepartureMarker= )" + z2);
        return z && !z2;
    }

    public static boolean isSameLocation(RpcPoi rpcPoi, RpcPoi rpcPoi2) {
        // Coordinates are compared exactly as doubles. A POI with null base_info counts as
        // different.
        return rpcPoi != null && rpcPoi2 != null && rpcPoi.base_info != null && rpcPoi2.base_info != null && rpcPoi.base_info.lat == rpcPoi2.base_info.lat && rpcPoi.base_info.lng == rpcPoi2.base_info.lng;
    }

    public static boolean containsLocation(List<RpcPoi> list, RpcPoi rpcPoi) {
        if (!CollectionUtils.isEmpty(list) && rpcPoi != null) {
            for (RpcPoi rpcPoi2 : list) {
                if (isSameLocation(rpcPoi2, rpcPoi)) {
                    return true;
                }
            }
        }
        return false;
    }
}
