/*
 * Static helpers around location data and history sending. Whether history may be sent depends on
 * a flag persisted in the PoiStore, gated by an in-memory switch. Recent location fixes are
 * serialized to a JSON array with Gson, and the current fix is turned into an RpcPoiBaseInfo. A
 * millisecond count is formatted as a seconds string, and network exceptions are mapped to
 * negative error codes.
 */
package ee0;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.Iterator;
import java.util.List;

import common.CollectionUtils;
import app.poi.Logger2;

public class DrariTixHelper {
    public static final String SUPPORT_SEND_HISTORY_KEY = "map_support_send_history_key";
    /**
     * In-memory switch that is checked before the stored flag. isSupportHistory returns false
     * while this is false, whatever value is stored.
     */
    public static boolean supportSendHistory = true;

    public static void setSupportSendHistory(Context context, boolean support) {
        if (context != null) {
            Logger2.log("DrariTixLibCommonUtil", " setSupportSendHistory =" + support);
            // Writes under the same key that SUPPORT_SEND_HISTORY_KEY holds; a null context skips
            // the write silently.
            PoiStoreProvider.getStore(context).putBoolean("map_support_send_history_key", support);
        }

    }

    public static String getRecentLocationsJson() {
        List locations = DIDILocBusinessHelper.getInstance().getLocationList(10);
        if (!CollectionUtils.isEmpty(locations)) {
            JsonArray array = new JsonArray();
            Iterator iterator = locations.iterator();

            while(iterator.hasNext()) {
                DIDILocation location = (DIDILocation)iterator.next();
                JsonObject object = new JsonObject();
                object.addProperty("loc_accuracy", location.getAccuracy());
                object.addProperty("loc_provider", location.getProvider());
                object.addProperty("loc_timestamp", location.getTime());
                object.addProperty("dlng", location.getLongitude());
                object.addProperty("dlat", location.getLatitude());
                array.add(object);
            }

            // String.valueOf uses JsonArray.toString, giving compact JSON such as
            // [{"loc_accuracy":…,"dlng":…,"dlat":…}]. When CollectionUtils reports the list empty,
            // the result is "" rather than "[]".
            return String.valueOf(array);
        } else {
            return "";
        }
    }

    public static void setSendHistoryEnabled(boolean enabled) {
        // Changes only the in-memory switch and persists nothing, so the switch returns to true
        // whenever the class is loaded again.
        supportSendHistory = enabled;
    }

    public static RpcPoiBaseInfo getCurrentDrariTixInfo(Context context) {
        DIDILocation location = DIDILocationManager.getInstance(context).getDIDILocation();
        RpcPoiBaseInfo info = null;
        // Returns null when no fix is available; only lat and lng are filled in.
        if (location != null) {
            info = new RpcPoiBaseInfo();
            info.lat = location.getLatitude();
            info.lng = location.getLongitude();
        }

        return info;
    }

    public static boolean isSupportHistory(Context context) {
        boolean supported = false;
        // The stored flag defaults to false, so history counts as supported only after
        // setSupportSendHistory(context, true) has run and while the switch is still on.
        if (context != null && supportSendHistory) {
            supported = PoiStoreProvider.getStore(context).getBoolean("map_support_send_history_key", false);
        }

        Logger2.log("DrariTixLibCommonUtil", "isSupportHistory=" + supported);
        return supported;
    }

    /**
     * For non-negative input, pads the remainder to exactly three fractional digits: 1005 gives
     * "1.005", 1050 gives "1.050" and 12345 gives "12.345".
     */
    public static String formatMillis(long millis) {
        long seconds = millis / 1000L;
        long remainder = millis % 1000L;
        StringBuilder builder = new StringBuilder();
        builder.append(seconds);
        builder.append(".");
        if (remainder < 10L) {
            builder.append("00");
        } else if (remainder < 100L) {
            builder.append("0");
        }

        builder.append(remainder);
        return builder.toString();
    }

    /**
     * Matches on substrings of toString(), so the class name counts wherever it appears in the
     * text. The result is -1 for null, for empty text, or when nothing matches.
     */
    public static int getNetworkErrorCode(Throwable throwable) {
        int code = -1;
        if (throwable != null) {
            String text = throwable.toString();
            if (!TextUtils.isEmpty(text)) {
                // Checks run in order and the first match wins: a text naming several of these
                // exceptions gets the code of the earliest one listed, and a plain SocketException
                // falls through to -11.
                if (text.contains("ConnectException")) {
                    code = -4;
                } else if (text.contains("SocketTimeoutException")) {
                    code = -5;
                } else if (text.contains("UnknownHostException")) {
                    code = -6;
                } else if (text.contains("UnknownServiceException")) {
                    code = -7;
                } else if (text.contains("NoRouteToHostException")) {
                    code = -8;
                } else if (text.contains("HttpRetryException")) {
                    code = -9;
                } else if (text.contains("PortUnreachableException")) {
                    code = -10;
                } else if (text.contains("SocketException")) {
                    code = -11;
                }
            }
        }

        return code;
    }
}
