/*
 * Chooses map behaviour per host app by reading the app name through DeviceInfo and Apollo feature
 * toggles. It decides which MapVendor to use, whether Google tiles show, and which navigation
 * feature settings apply. All methods are static, and nothing is cached in this class, so each
 * call queries DeviceInfo or Apollo again. resolveMapVendor is the main decision point: it matches
 * the app name against the package constants below and uses the caller's requested vendor only
 * when no branch returns.
 */
package app.mapconfig;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import deviceinfo.DeviceInfo;

public class MapTypeHelper {
    public static final String tencentName = "tencent";
    public static final String naviFeatureKey = "NAVI_FEATURE";
    public static final String hawaiiGoogleTileToggleKey = "hawaii_show_google_tile_toggle";
    public static final String didiVendorName = "didi";
    public static final String didiGlobalPackage = "didiglobal";
    public static final String didiGlobalDriverAuPackage = "com.didiglobal.driver.au";
    public static final String psngerPackage = "com.sdu.didi.psnger";
    public static final String didiGlobalDriverPackage = "com.didiglobal.driver";
    public static final String gsuiPackage = "com.sdu.didi.gsui";
    public static final String app99PaxPackage = "com.app99.pax";
    public static final String app99DriverPackage = "com.app99.driver";
    public static final String didiProviderPackage = "com.didichuxing.provider";
    public static final String shareTrackPackage = "com.didi.sharetrack";
    public static final String gsuiTwPackage = "com.sdu.didi.gsui.tw";
    public static final String gsuiJpPackage = "com.sdu.didi.gsui.jp";
    public static final String gsuiHkPackage = "com.sdu.didi.gsui.hk";
    public static final String mapRouterDemoHkPackage = "com.didichuxing.map.maprouter.demo.hk";
    public static final String mapRouterDemoGlobalPackage = "com.didichuxing.map.maprouter.demo.global";
    public static final String mapRouterDemoJpPackage = "com.didichuxing.map.maprouter.demo.jp";
    public static final String mapRouterDemoTwPackage = "com.didichuxing.map.maprouter.demo.tw";

    public static final String mapRouterDemoPackage = "com.didichuxing.map.maprouter.demo";

    public static final String mapTypeKey = "map_type";

    /**
     * Apollo toggle keys: resolveMapVendor reads newMapTypeToggleKey and sofaDriverDidiMapKey,
     * isMapTypeToggleEnabled reads mapTypeToggleKey, and the navigation methods read
     * hwiNaviFeatureToggleKey.
     */
    public static final  String newMapTypeToggleKey= "didimap_android_new_map_type_toggle";
    public static final String passengerMapTypeToggleKey = "didimap_android_passenger_maptype_toggle";
    public static final  String psngerMapTypeToggleKey = "didimap_android_psger_new_maptype_toggle";
    public static final String mapTypeToggleKey = "didimap_android_map_type_toggle";
    public static final String  sofaDriverDidiMapKey = "sofa_driver_didi_map";
    public static final String hwiNaviBobaoToggleKey = "didimap_android_hwi_navi_bobao_toggle";
    public static final String hwiNaviFeatureToggleKey = "didimap_android_hwi_navi_feature_toggle";

    public static boolean isSupported() {
        return true;
    }


    /**
     * A null context gives false without touching DeviceInfo; a context with no application
     * context leaves the name empty, which matches no package, so the result is also false.
     */
    public static boolean isGoogleTileShown(Context context) {
        if (context == null) {
            return false;
        }

        String name = "";
        if (context.getApplicationContext() != null) {
            name = DeviceInfo.getAppNameFor(context.getApplicationContext());
        }

        // Only the passenger app, written here as a literal equal to psngerPackage, consults the
        // tile toggle, passing true as its fallback; every other app gets false.
        if (name.equals("com.sdu.didi.psnger")) {
            return Apollo.getToggleWithFallback(hawaiiGoogleTileToggleKey, true).allow();
        } else {
            return false;
        }
    }


    /**
     * 获取导航特性的值，默认是空的
     */
    public static String getNaviFeatureValue() {
        // Shares hwiNaviFeatureToggleKey with shouldUseDiDiNavigation, so a non-empty value can
        // come back only while that method would return true for a non-null context.
        IToggle hwiNaviFeatureToggle = Apollo.getToggle(hwiNaviFeatureToggleKey);
        String naviFeatureValue = "";
        if (hwiNaviFeatureToggle.allow()) {
            naviFeatureValue = hwiNaviFeatureToggle.getExperiment().getParam(naviFeatureKey, "");
        }
        return naviFeatureValue;
    }

    /**
     * Whether a Google map navigates with the own (hwi) navigation engine instead of Google's:
     * on while the hwi navigation feature toggle is on; off without a context.
     */
    public static boolean shouldUseDiDiNavigation(Context context) {
        // The context is only checked for null and not otherwise read; the decision rests entirely
        // on the feature toggle.
        return context != null && Apollo.getToggle(hwiNaviFeatureToggleKey).allow();
    }

    /**
     * 是否启用了地图切换逻辑
     */
    public static boolean isMapTypeToggleEnabled() {
        // Reads mapTypeToggleKey, which resolveMapVendor never consults; its gsui branch uses
        // newMapTypeToggleKey instead.
        IToggle mapTypeToggle = Apollo.getToggle(mapTypeToggleKey);
        return mapTypeToggle.allow();
    }

    /**
     * Branches are checked in order and the first match wins; example: app99PaxPackage returns
     * GOOGLE whatever vendor is passed in.
     */
    public static MapVendor resolveMapVendor(MapVendor vendor, Context context) {
        String name = "";
        if (context != null && context.getApplicationContext() != null) {
            name = DeviceInfo.getAppNameFor(context.getApplicationContext());
        }

        // For the passenger app the requested vendor matters only when it is GOOGLE; DMAP_ONLY,
        // null and every other value map to DIDI.
        if(name.equals("com.sdu.didi.psnger")){
            if (vendor == MapVendor.GOOGLE) {
                return MapVendor.GOOGLE;
            }
            if (vendor == MapVendor.DMAP_ONLY) {
                return MapVendor.DIDI;
            }
            return MapVendor.DIDI;
        } else if( name.equals("com.sdu.didi.gsui")  ) {
            IToggle mapType = Apollo.getToggle(newMapTypeToggleKey);
            if (mapType.allow()) {
                return MapVendor.TENCENT;
            }
            return MapVendor.DIDI;
        } else if(didiProviderPackage.equals(name)) {
            if (Apollo.getToggle(sofaDriverDidiMapKey).allow()) {
                return  MapVendor.DIDI;
            }
        } else if(app99PaxPackage.equals(name)){
            return  MapVendor.GOOGLE;
        } else if(app99DriverPackage.equals(name)){
            return  MapVendor.GOOGLE;
        } else if(gsuiTwPackage.equals(name)){
            return  MapVendor.GOOGLE;
        } else if(mapRouterDemoPackage.equals(name)){
            return  MapVendor.DIDI;
        }else if(gsuiJpPackage.equals(name)){
            return  MapVendor.GOOGLE;
        }else if(gsuiHkPackage.equals(name)){
            return  MapVendor.DIDI;
        }else if(mapRouterDemoPackage.equals(name)){
            return  MapVendor.DIDI;
        }else if(mapRouterDemoTwPackage.equals(name)){
            return  MapVendor.GOOGLE;
        }else if(mapRouterDemoJpPackage.equals(name)){
            return  MapVendor.GOOGLE;
        } else if(mapRouterDemoHkPackage.equals(name)){
            return  MapVendor.DIDI;
        }
        else if(didiGlobalDriverPackage.equals(name)){
            return  MapVendor.GOOGLE;
        } else if(mapRouterDemoGlobalPackage.equals(name)) {
            return  MapVendor.GOOGLE;
        } else if(didiGlobalDriverAuPackage.equals(name)) {
            return  MapVendor.GOOGLE;
        } else if(name.indexOf(didiGlobalPackage) >= 0 ) {
            return  MapVendor.GOOGLE;
        } else if (shareTrackPackage.equals(name)) {
            return  MapVendor.DIDI;
        }
        // Reached by unlisted apps and by the empty name from a null context; example:
        // resolveMapVendor(null, null) returns DIDI.
        return vendor == null ? MapVendor.DIDI : vendor;

    }


}
