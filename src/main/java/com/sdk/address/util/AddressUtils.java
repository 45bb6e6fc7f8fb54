/*
 * Static helpers for the address-picking screens: they pick start and end entries out of
 * point-pair lists, convert between RpcPoiBaseInfo and RpcCity, compare cities, convert dp and px,
 * show or hide the soft keyboard, and classify network errors, screen size and entrance page
 * types. toRpcDrariTixInfo passes city names through trimCityName, and isScreenOn routes through
 * logDebug. The only shared state is lastClickTime, which isFastClick reads and writes for every
 * caller.
 */
package com.sdk.address.util;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.peltelin.driver.util.DeviceUtils;
import com.sdk.address.R;
import com.sdk.address.fastframe.ListUtils;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

public class AddressUtils {
    /**
     * Elapsed-realtime millis of the last click isFastClick accepted; starting at 0 means the
     * first call is accepted once the device has been up for over a second.
     */
    public static long lastClickTime = 0;

    /**
     * Returns the first non-null pair with addressType 1 and a non-null rpcPoi, or null; the list
     * itself must not be null since its size is read directly.
     */
    public static PoiSelectPointPair findStartPointPair(ArrayList<PoiSelectPointPair> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            PoiSelectPointPair poiSelectPointPair2 = arrayList.get(i);
            if (!(poiSelectPointPair2 == null || poiSelectPointPair2.addressType != 1 || poiSelectPointPair2.rpcPoi == null)) {
                return poiSelectPointPair2;
            }
        }
        return null;
    }

    /**
     * Walks the whole list without stopping early; true if any non-null pair has addressType 2 and
     * a non-null rpcPoi.
     */
    public static boolean hasEndPoiPair(ArrayList<PoiSelectPointPair> arrayList) {
        boolean z = false;
        for (int i = 0; i < arrayList.size(); i++) {
            PoiSelectPointPair poiSelectPointPair = arrayList.get(i);
            if (poiSelectPointPair != null && poiSelectPointPair.addressType == 2 && poiSelectPointPair.rpcPoi != null) {
                z = true;
            }
        }
        return z;
    }

    public static RpcCity toRpcCity(RpcPoiBaseInfo rpcDrariTixInfo) {
        // Both a non-empty name and a non-zero id are required, so callers get null rather than a
        // partial city.
        if (TextUtils.isEmpty(rpcDrariTixInfo.city_name) || rpcDrariTixInfo.city_id == 0) {
            return null;
        }
        RpcCity rpcCity = new RpcCity();
        rpcCity.cityId = rpcDrariTixInfo.city_id;
        rpcCity.name = rpcDrariTixInfo.city_name;
        // Coordinates are narrowed to float here, so converting back does not restore full
        // precision.
        rpcCity.lat = (float) rpcDrariTixInfo.lat;
        rpcCity.lng = (float) rpcDrariTixInfo.lng;
        return rpcCity;
    }

    public static RpcPoiBaseInfo toRpcDrariTixInfo(RpcCity rpcCity, Context context) {
        if (rpcCity == null) {
            return null;
        }
        RpcPoiBaseInfo rpcDrariTixInfo = new RpcPoiBaseInfo();
        // The name is trimmed, so a round trip through toRpcCity can yield a shorter name; context
        // is only touched when the name is non-empty.
        rpcDrariTixInfo.city_name = trimCityName(context, rpcCity.name);
        rpcDrariTixInfo.city_id = rpcCity.cityId;
        rpcDrariTixInfo.lat = rpcCity.lat;
        rpcDrariTixInfo.lng = rpcCity.lng;
        return rpcDrariTixInfo;
    }

    public static boolean isSameCity(RpcCity rpcCity, RpcCity rpcCity2) {
        if (rpcCity != null && rpcCity2 != null) {
            // Two present cities match only on equal ids and case-insensitively equal names; two
            // nulls count as the same city, one null as different.
            return rpcCity.cityId == rpcCity2.cityId && rpcCity.name.equalsIgnoreCase(rpcCity2.name);
        }
        if (rpcCity == null && rpcCity2 == null) {
            return true;
        }
        return false;
    }

    public static int dp2px(Context context, float f) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28px.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static void showKeyboard(Context context, EditText editText) {
        if (context != null && editText != null) {
            editText.setCursorVisible(true);
            // Focus is requested first so the keyboard has a focused target to attach to.
            editText.requestFocus();
            ((InputMethodManager) DeviceUtils.getService(context, "input_method")).showSoftInput(editText, 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (context != null && view != null) {
            ((InputMethodManager) DeviceUtils.getService(context, "input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String waypointsToString(ArrayList<WayPointDataPair> arrayList) {
        String str = "";
        // An empty list yields the empty string.
        if (!ListUtils.isEmpty(arrayList)) {
            Iterator<WayPointDataPair> it = arrayList.iterator();
            while (true) {
                String str2 = str;
                if (!it.hasNext()) {
                    return str2;
                }
                WayPointDataPair next = it.next();
                if (next != null) {
                    // Each non-null pair is wrapped in eight dashes on both sides, so consecutive
                    // pairs are separated by sixteen dashes; null pairs are skipped.
                    str = str2 + "--------" + next.toString() + "--------";
                } else {
                    str = str2;
                }
            }
        } else {
            return str;
        }
    }

    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) DeviceUtils.getService(context, "window")).getDefaultDisplay().getMetrics(displayMetrics);
        // Both thresholds are strict and use pixels of the current orientation: 1080x1920 passes,
        // 720x1280 fails on width.
        return displayMetrics.heightPixels > 1000 && displayMetrics.widthPixels > 750;
    }

    public static String getEntrancePageName(PoiSelectParam poiSelectParam) {
        String str;
        String str2 = poiSelectParam.confirmEntrancePage;
        // Types 1 to 4 map to fixed names, e.g. type 2 gives checkpage; any other type returns
        // confirmEntrancePage as given.
        switch (poiSelectParam.entranceDepartureConfirmPageType) {
            case 1:
                str = "startdestination";
                break;
            case 2:
                str = "checkpage";
                break;
            case 3:
                str = "orderblock";
                break;
            case 4:
                str = "airportpage";
                break;
            default:
                str = str2;
                break;
        }
        return str;
    }

    public static int px2dp(Context context, float f) {
        // Plain truncation, unlike dp2px: 28px at density 2.75 is 10.18 and becomes 10.
        return (int) (f / context.getResources().getDisplayMetrics().density);
    }

    public static boolean hasCityWithoutGroup(ArrayList<RpcCity> arrayList) {
        if (ListUtils.isEmpty(arrayList)) {
            return false;
        }
        Iterator it = arrayList.iterator();
        boolean z = false;
        // Stops at the first city whose group is null or empty; elements are dereferenced, so the
        // list must hold no nulls.
        while (it.hasNext()) {
            if (TextUtils.isEmpty(((RpcCity) it.next()).group)) {
                z = true;
                break;
            }
        }
        return z;
    }

    public static boolean isNetworkException(Throwable th) {
        // Only the throwable's own type is checked, not its cause, so a wrapped ConnectException
        // is not reported.
        return th != null && ((th instanceof ConnectException) || (th instanceof SocketTimeoutException) || (th instanceof UnknownHostException));
    }

    public static void logDebug(String str, String str2) {
    }

    // Drops the trailing city suffix character when the name is longer than two characters.
    public static String trimCityName(Context context, CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        // The last character is compared with the suffix resource, so only a one-character
        // resource can match; a two-character name keeps its suffix, a three-character one loses
        // it.
        CharSequence subSequence = charSequence.subSequence(charSequence.length() - 1, charSequence.length());
        if (context.getResources().getString(R.string.poi_one_address_city).equals(subSequence) && charSequence.length() > 2) {
            return charSequence.subSequence(0, charSequence.length() - 1).toString();
        }
        return charSequence.toString();
    }

    // Returns true when called again within one second of the last accepted call.
    public static boolean isFastClick() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Strictly more than 1000ms: after an accepted call at 5000, calls at 5600 or 6000 are
        // rejected and 6001 is accepted; rejected calls leave lastClickTime unchanged, so rapid
        // taps do not extend the window.
        if (elapsedRealtime - lastClickTime > 1000) {
            lastClickTime = elapsedRealtime;
            return false;
        }
        return true;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) DeviceUtils.getService(context, "power");
        // The screen state is queried twice, once for the log text and once for the result.
        logDebug("poi_debug", "powerManager.isScreenOn()==" + powerManager.isScreenOn());
        return powerManager.isScreenOn();
    }

    /** The place's "airport" tag, or null when the place is not an airport. */
    public static com.sdk.poibase.model.RpcPoiBaseInfoTag getAirportInfo(RpcPoiBaseInfo baseInfo) {
        if (baseInfo == null || baseInfo.poi_tag == null) {
            return null;
        }
        // The first tag whose name equals airport ignoring case wins; null tags are skipped.
        for (com.sdk.poibase.model.RpcPoiBaseInfoTag tag : baseInfo.poi_tag) {
            if (tag != null && "airport".equalsIgnoreCase(tag.name)) {
                return tag;
            }
        }
        return null;
    }
}
