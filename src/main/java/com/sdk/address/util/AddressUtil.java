/*
 * Static helpers for the address search screens. They pick the coordinate system name sent with
 * requests for each map vendor, convert between numeric and string coordinate codes, read screen
 * size and density, throttle requests, and convert points of interest between the network model
 * (RpcPoi with its base info) and the cached local entity. The list converters call the
 * single-item converters and drop null or invalid entries. The name, address, location and id
 * fields are copied both ways. The throttle keeps one static timestamp, so all callers share a
 * single interval.
 */
package com.sdk.address.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didichuxing.apollo.sdk.Apollo;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.recsug.RpcRecSug;
import poidata.PoiDataBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressUtil {

    public static final int DEFAULT_LIMIT = 30;
    /**
     * Shared by every caller of isThrottleIntervalPassed; it starts at 0, so the first call
     * passes.
     */
    public static long lastRequestTimeMs = 0;
    public static final int THROTTLE_INTERVAL_MS = 1000;
    public static final float DEFAULT_ZOOM_LEVEL = 17f;
    public static final String DEFAULT_LEVEL_KEY = "default_level";
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    public static final int FIVE_MINUTES_MS = 5 * 60 * 1000;
    public static final String EFFECTIVE_TIME_KEY = "effective_time";
    public static final String EFFECTIVE_DISTANCE_KEY = "effective_distance";
    public static final String STARTPOINT_EFFECTIVE_DISTANCE_KEY = "android_startpoint_effective_distance";
    public static final String STARTPOINT_EFFECTIVE_TIME_LIMIT_KEY = "android_startpoint_effective_time_limit";
    public static final String FIRSTPAGE_VIEW_LEVEL_KEY = "android_map_firstpage_viewlevel";


    /**
     * Google gets wgs84; every other vendor, including a null one, gets gcj02.
     */
    public static String getCoordinateType(MapVendor mapVendor) {
        String requestSystem;
        if (mapVendor == MapVendor.GOOGLE) {
            requestSystem = "wgs84";
        } else {
            requestSystem = "gcj02";
        }
        return requestSystem;
    }


    /**
     * A null context counts as a small screen. Both limits are strict, so a display of exactly
     * 1000 by 750 pixels is not large.
     */
    public static boolean isLargeScreen(Context context) {
        if (context == null) return false;
        WindowManager windowManager = (WindowManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context,
                Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels > 1000 && displayMetrics.widthPixels > 750;
    }

    public static boolean isSugResultEmpty(RpcRecSug bean) {
        // A null bean or a result list reported empty counts as empty without looking at any
        // entry.
        if (bean == null || com.sdk.address.fastframe.CollectionUtil.isEmpty(bean.result))
            return true;
        // Only the first result decides whether the list is usable
        return !com.sdk.address.fastframe.CollectionUtil.isEmpty(bean.result) && !bean.result.get(0).isBaseInfoValid();
    }

    // Returns true when at least THROTTLE_INTERVAL_MS passed since the previous call
    public static boolean isThrottleIntervalPassed() {
        // Example: calls at t=5000 and t=5800 differ by 800 ms, so the second returns false. The
        // stored time still moves to 5800, so a third call at 6500 also fails (700 ms), even
        // though 1500 ms have passed since the first call.
        long currentTimeMs = System.currentTimeMillis();
        boolean isThrottleIntervalPassed = (currentTimeMs - lastRequestTimeMs >= THROTTLE_INTERVAL_MS);
        lastRequestTimeMs = currentTimeMs;
        return isThrottleIntervalPassed;
    }

    /**
     * Neither point may be null because its fields are read directly. The float distance from
     * Location.distanceBetween is in meters and is widened to double.
     */
    public static double calculateDistance(LatLng p1, LatLng p2) {
        float[] results = new float[1];
        Location.distanceBetween(p1.latitude, p1.longitude, p2.latitude, p2.longitude, results);
        return results[0];
    }

    /**
     * Reads the remote toggle on every call; nothing is cached here.
     */
    public static boolean isNewCityListPageEnabled() {
        return Apollo.getToggle("map_new_city_list_page").allow();
    }

    /**
     * Unlike isLargeScreen, there is no null check on context before the service lookup.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context,
                Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context,
                Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Codes 1, 2 and 3 map to bd09, gcj02 and wgs84, the reverse of getCoordinateTypeCode; any
     * other code falls to the default string.
     */
    public static String getCoordinateTypeString(int coordinateType) {
        switch (coordinateType) {
            case 1:
                return "bd09";
            case 2:
                return "gcj02";
            case 3:
                return "wgs84";
            default:
                return "gcg02";
        }
    }

    public static int getCoordinateTypeCode(String coordinateType) {
        // Null, empty and unknown strings all give 2. The match is case-sensitive, so "WGS84" also
        // yields 2, not 3.
        if (TextUtils.isEmpty(coordinateType))
            return 2;
        switch (coordinateType) {
            case "bd09":
                return 1;
            case "gcj02":
                return 2;
            case "wgs84":
                return 3;
            default:
                return 2;
        }
    }


    /**
     * Two nulls count as the same city and a single null as different; otherwise only cityId is
     * compared, so the names are ignored.
     */
    public static boolean isSameCity(RpcCity city1, RpcCity city2) {
        if (city1 != null && city2 != null) {
            return city1.cityId == city2.cityId;
        } else {
            return city1 == null && city2 == null;
        }
    }

    public static boolean isFeatureEnabled(String key, boolean defaultValue) {
        return false;
    }

    /**
     * Null in gives null out. srctag is set to a fixed cache source value. The timestamp, keyword
     * type and business stored in the entity are not carried back into the RpcPoi.
     */
    public static RpcPoi toRpcPoi(PoiDataBaseEntity base) {
        if (base != null) {
            RpcPoi rpcPoi = new RpcPoi();
            RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
            baseInfo.city_id = base.getCityId();
            baseInfo.city_name = base.getCityName();
            baseInfo.address = base.getAddress();
            baseInfo.addressAll = base.getAddressAll();
            baseInfo.displayname = base.getDisplayName();
            baseInfo.fullname = base.getFullName();
            baseInfo.srctag = "android_recsug_na_cache_default";
            baseInfo.lat = base.getLat();
            baseInfo.lng = base.getLng();
            baseInfo.coordinate_type = base.getCoordinateType();
            baseInfo.poi_id = base.getPoiId();
            rpcPoi.searchId = base.getSearchId();
            rpcPoi.base_info = baseInfo;
            return rpcPoi;
        } else {
            return null;
        }
    }

    /**
     * Null or invalid POIs give null. The search id, keyword type, business and timestamp come
     * from the arguments, not from base, so each call stamps them onto the new entity.
     */
    public static PoiDataBaseEntity toLocalPoi(RpcPoi base, long timestamp, String kSearchId, int kKeywordType, String addressBusiness) {
        if (base != null && base.isBaseInfoValid()) {
            PoiDataBaseEntity poiData = new PoiDataBaseEntity();
            poiData.setTimestamp(timestamp);
            poiData.setCityId(base.base_info.city_id);
            poiData.setCityName(base.base_info.city_name);
            poiData.setAddress(base.base_info.address);
            poiData.setAddressAll(base.base_info.addressAll);
            poiData.setDisplayName(base.base_info.displayname);
            poiData.setFullName(base.base_info.fullname);
            poiData.setLat(base.base_info.lat);
            poiData.setLng(base.base_info.lng);
            poiData.setCoordinateType(base.base_info.coordinate_type);
            poiData.setPoiId(base.base_info.poi_id);
            poiData.setSearchId(kSearchId);
            poiData.setKeywordType(kKeywordType);
            poiData.setAddressBusiness(addressBusiness);
            return poiData;
        } else {
            return null;
        }

    }


    /**
     * Null and invalid entries are skipped before toLocalPoi is called, so the returned list holds
     * no nulls. Input that CollectionUtil reports empty gives a new empty list.
     */
    public static List<PoiDataBaseEntity> toLocalPoiList(List<RpcPoi> baseList, long timestamp, String kSearchId
            , int kKeywordType, String addressBusiness) {
        List<PoiDataBaseEntity> poiList = new ArrayList<>();
        if (!com.sdk.address.fastframe.CollectionUtil.isEmpty(baseList)) {
            for (RpcPoi base : baseList) {
                if (base != null && base.isBaseInfoValid()) {
                    poiList.add(toLocalPoi(base, timestamp, kSearchId, kKeywordType, addressBusiness));
                }
            }
        }
        return poiList;
    }

    /**
     * Only nulls are filtered because toRpcPoi does no validity check, so each non-null entity
     * yields one RpcPoi, in input order.
     */
    public static List<RpcPoi> toRpcPoiList(List<PoiDataBaseEntity> baseList) {
        List<RpcPoi> poiList = new ArrayList<>();
        if (!com.sdk.address.fastframe.CollectionUtil.isEmpty(baseList)) {
            for (PoiDataBaseEntity base : baseList) {
                if (base != null) {
                    poiList.add(toRpcPoi(base));
                }
            }
        }
        return poiList;
    }


    // Bitmaps are sized for a screen density of 3; rescale for other densities
    public static Bitmap adjustBitmapDensity(Context context, Bitmap bitmap) {
        if (context == null) {
            return bitmap;
        }
        // Example: density 2 gives a scale of 2/3, so a 300x300 bitmap becomes 200x200; density 3
        // returns the same bitmap object unchanged.
        float scale = context.getResources().getDisplayMetrics().density / 3f;
        if (Float.compare(scale, 1) == 0) {
            return bitmap;
        }
        // bitmap must not be null here because its width and height are read before scaling.
        return com.didi.sdk.util.BitmapScaleUtil.scaleBitmap(bitmap, bitmap.getWidth() * scale, bitmap.getHeight() * scale, ImageView.ScaleType.CENTER_CROP, true);
    }

    public static void hideKeyboard(Context context, View view) {
        // Does nothing when either argument is null; otherwise it hides the soft keyboard for the
        // window that holds view.
        if (context != null && view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context,
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
