/*
 * Static helpers for map screens: wrapping POI labels into at most two rows with language-aware
 * rules, POI matching by exact coordinates and by name, dp-to-pixel and map padding values, app
 * channel and map vendor codes, a device location lookup, rendering a view to a bitmap, and small
 * JSON and string conversions. The wrap methods return the wrapped text and report the row count
 * through the caller's one-element array. Apart from the debugEnabled flag, the methods share no
 * state.
 */
package app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.ZoomParams;
import com.didi.sdk.util.ScaleUtils;
import com.didi.sdk.util.StringUtils2;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.deviceinfo.DeviceInfo;
import app.layout.MarkerItem;
import app.locale.AppContext;
import app.location.CoordinateInfo;
import app.location.Point3D;
import app.poi.LogUtil2;
import app.util.CollectionUtils;

/**
 * 地图工具类
 */

public class MapUtils {
    /**
     * Read only by debugLog; false unless a caller sets it.
     */
    public static boolean debugEnabled = false;
    public static String emptyString() {
        return "";
    }
    public static void debugLog(String tag, String message) {
        if (debugEnabled) {
            new StringBuilder().append("---dev2019---").append(message);
        }
    }

    /**
     * 根据包名获取当前APP渠道
     */
    public static String getAppChannel(Context context) {
        // Channel codes are "2" and "3" for the two listed package names and "1" for any other
        // name.
        String channel = "1";
        String originPackage = DeviceInfo.getAppNameFor(context.getApplicationContext());
        switch (originPackage) {
            case "com.sdu.didi.gsui":
                channel = "2";
                break;
            case "com.didi.es.psngr":
                channel = "3";
                break;
            default:
                channel = "1";
                break;
        }
        return channel;
    }


    /**
     * MapVendor对应的前缀
     */
    public static String getVendorPrefix(MapVendor mapVendor) {
        // Each listed vendor gets a four-letter prefix; any other vendor leaves the empty string.
        String vendorPrefix = "";
        switch (mapVendor) {
            case GOOGLE:
                vendorPrefix = "gmap";
                break;
            case DIDI:
                vendorPrefix = "dmap";
                break;
            case AMAP:
                vendorPrefix = "amap";
                break;
            case TENCENT:
                vendorPrefix = "tmap";
                break;
            default:
        }
        return vendorPrefix;
    }

    /**
     * Without a context the four padding values are fixed raw pixels (30, 100, 30, 500); with one
     * they are 10, 25, 10 and 170 dp passed through dp2px, so they scale with screen density.
     */
    public static ZoomParams getMapPadding(Context context) {
        if (context == null) {
            return new ZoomParams(30, 100, 30, 500);
        }
        return new ZoomParams(dp2px(context, 10), dp2px(context, 25), dp2px(context, 10), dp2px(context, 170));
    }

    public static int dp2px(Context ctx, float dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 当前语言是否为lang
     */
    public static boolean isCurrentLanguage(String lang) {
        // The app's language tag must equal lang exactly, case included.
        String acurrentLang = AppContext.getInstance().getLanguage();
        if (acurrentLang.equals(lang)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 按当前语言对文本换行，rowList[0]为行数
     */
    public static String breakLineByLocale(String cnStr, int[] rowList) {
        // Empty input sets the row count to 0 and returns the input unchanged.
        if (StringUtils2.isEmpty(cnStr)) {
            rowList[0] = 0;
            return cnStr;
        }

        // Only the exact tag "en-US" gets the word-aware English split; every other language uses
        // the fixed 10-character split.
        if (isCurrentLanguage("en-US")) {
            return breakLineEnglish(cnStr, rowList);
        } else {
            return breakLineChinese(cnStr, rowList);
        }
    }

    /**
     * 中文文本换行
     */
    public static String breakLineChinese(String cnStr, int[] rowList) {
        // Unlike breakLineByLocale, empty input here returns "" and leaves rowList untouched.
        if (StringUtils2.isEmpty(cnStr)) {
            return "";
        }
        int mConstMaxTextLen = 10; // 一行最大字符
        int length = cnStr.length();
        // Text of up to 10 characters comes back as one line without writing rowList, so the
        // caller's preset value stands.
        if (length <= mConstMaxTextLen) {
            return cnStr;
        }
        String firstLine = "";
        String secondLine = "";
        List<String> contentList = new ArrayList<String>();
        // The cut is made at character 10 whatever the text, so the first line starts as exactly
        // 10 characters before the bracket and dash adjustments.
        contentList.add(cnStr.substring(0, mConstMaxTextLen));
        contentList.add(cnStr.substring(mConstMaxTextLen));
        firstLine = contentList.get(0);
        StringBuilder sb = new StringBuilder();
        int lastIndex = firstLine.length() - 1;
        char ch1 = firstLine.charAt(lastIndex);

        String strl = contentList.get(1);
        // 第一行末尾的'('移到下一行，第二行开头的')'或'-'移到上一行
        if ('(' == ch1) {
            // For "ABCDEFGHI(JKLMN" (15 characters) the first line becomes "ABCDEFGHI" and the
            // second "(JKLMN".
            firstLine = firstLine.substring(0, lastIndex);
            secondLine = "(" + strl;
        } else {
            char ch2 = strl.charAt(0);
            if (')' == ch2) {
                firstLine += ")";// 拼接后面的)
                if (strl.length() > 1) {
                    strl = strl.substring(1);
                } else {
                    strl = "";
                }
            }
            if (!TextUtils.isEmpty(strl) && '-' == strl.charAt(0)) {// 将第二行首位的-提上来
                firstLine = firstLine + "-";
                if (strl.length() > 1) {
                    secondLine = strl.substring(1);
                } else {
                    secondLine = "";
                }
            } else {
                secondLine = strl;
            }
        }
        sb.append(firstLine);

        int secondLen = secondLine.length();
        if (secondLen > 0) {
            sb.append("\n");
            // Second rows of 10 or more characters are cut to 10 plus "..." except in the two
            // cases below; a 25-character text with no bracket or dash at the cut has a
            // 15-character second part, shown as its first 10 followed by "...".
            if (secondLen >= 10) { // 第二行是否达到最大长度，决定是否加...
                // This arises when a 20-character text has '(' as its 10th character: the bracket
                // moves down, leaving 9 characters above and 11 below, and such a row that also
                // holds the closing ')' is kept whole.
                if (length == 20 && secondLen == 11 && secondLine.startsWith("(") && secondLine.contains(")")) {
                    sb.append(secondLine); // 长度为20，第二行11个字符,以( 开头并带有）
                } else {
                    // A 21-character text whose second part shrank to 10 characters because a ')'
                    // or '-' moved up keeps only 9 of them plus "...".
                    if (length == 21 && secondLen == 10) { // 文本长度21的情况截取9个字符
                        sb.append(secondLine.substring(0, 10 - 1)).append("...");
                    } else {
                        sb.append(secondLine.substring(0, 10)).append("...");
                    }
                }
            } else {
                sb.append(secondLine);
            }
            // The count is 2 when a second row remains and 1 when the whole second part was moved
            // up, as with a text of 11 characters ending in ')'.
            rowList[0] = 2;
        } else {
            rowList[0] = 1;
        }
        return sb.toString();
    }

    /**
     * 英文文本换行
     */
    public static String breakLineEnglish(String cnStr, int[] rowList) {
        try {
            if (StringUtils2.isEmpty(cnStr)) {
                return "";
            }
            int mConstMaxTextLen = 20;// 单行最大字符
            int length = cnStr.length();

            // Text of up to 20 characters is returned whole and rowList is not written.
            if (length <= mConstMaxTextLen) {
                return cnStr;
            }
            // 开始寻找截取的点，避免出现在单词中换行的情况
            String firstLine = "";
            String secondLine = "";
            String firstString = cnStr.substring(0, mConstMaxTextLen);
            int maxFirstLineLen = 20;
            // The break goes after the last space among the first 20 characters, so no word is
            // split: for "The quick brown fox jumps over" (30 characters) the space at index 19
            // gives "The quick brown fox " and "jumps over", and rowList[0] becomes 2.
            int index = firstString.lastIndexOf(" ");
            List<String> contentList = new ArrayList<String>();
            if (index == -1) {// 没有空格时直接截断
                // With no space in the first 20 characters the result is one line of those 20
                // characters plus "...", and rowList stays unwritten.
                return cnStr.substring(0, maxFirstLineLen) + "...";
            }
            contentList.add(cnStr.substring(0, index + 1));// substring方法是含头不含尾，所以要+1
            contentList.add(cnStr.substring(index + 1));
            firstLine = contentList.get(0);
            StringBuilder sb = new StringBuilder();
            // The first line keeps the space it was cut after as its last character.
            int lastIndex = firstLine.length() - 1;
            char ch1 = firstLine.charAt(lastIndex);

            String strl = contentList.get(1);
            // 第一行末尾的'('移到下一行，第二行开头的')'或'-'移到上一行
            if ('(' == ch1) {
                firstLine = firstLine.substring(0, lastIndex);
                secondLine = "(" + strl;
            } else {
                char ch2 = strl.charAt(0);
                if (')' == ch2) {
                    firstLine += ")";// 拼接后面的)
                    if (strl.length() > 1) {
                        strl = strl.substring(1);
                    } else {
                        strl = "";
                    }
                }
                if (!TextUtils.isEmpty(strl) && '-' == strl.charAt(0)) {// 将第二行首位的-提上来
                    firstLine = firstLine + "-";
                    if (strl.length() > 1) {
                        secondLine = strl.substring(1);
                    } else {
                        secondLine = "";
                    }
                } else {
                    secondLine = strl;
                }
            }
            sb.append(firstLine);

            int secondLen = secondLine.length();

            if (secondLen > 0) {
                sb.append("\n");
                // Second rows of 20 or more characters show their first 17 plus "...", except that
                // a 40-character text whose 21-character second row starts with '(' and contains
                // ')' keeps that row whole.
                if (secondLen >= maxFirstLineLen) { // 第二行是否达到最大长度，决定是否加...
                    if (length == 40 && secondLen == 21 && secondLine.startsWith("(") && secondLine.contains(")")) {
                        sb.append(secondLine); // 长度为40，第二行21个字符,以( 开头并带有）
                    } else {
                        if (length == 41 && secondLen == 20) { // 文本长度41的时候截取17个字
                            sb.append(secondLine.substring(0, maxFirstLineLen - 3)).append("...");
                        } else {
                            sb.append(secondLine.substring(0, maxFirstLineLen - 3)).append("...");
                        }
                    }
                } else {
                    sb.append(secondLine);
                }
                rowList[0] = 2;
            } else {
                rowList[0] = 1;
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception thrown while splitting, such as from a null rowList, ends here, and
            // the original text is then returned unsplit.
            LogUtil2.e("CommonPoiSelectBubble", "breakLineEnglish exception content= " + cnStr);
        }
        return cnStr;
    }

    public static float getDimension(int level) {
        // The per-level threshold comes straight from MapLevelConfig.getAdsorbRate.
        return MapLevelConfig.getAdsorbRate(level);
    }

    /**
     * 换算后的距离是否不超过该级别的阈值
     */
    public static boolean isWithinDistance(double distance, int level, Context ctx) {
        if (ctx == null) {
            return false;
        }
        if (distance < 0) {
            return false;
        }

        // The raw distance is divided by the ScaleUtils scale for this context before comparison,
        // and a value exactly at the threshold counts as within.
        double scaledDistance = distance / ScaleUtils.getScale(ctx);
        if (scaledDistance <= getDimension(level)) {
            return true;
        }
        return false;
    }

    /**
     * 将Point3D对象转换成LatLng
     */
    public static LatLng toLatLng(Point3D point3D) {
        if (point3D == null) {
            return null;
        }
        // Altitude is carried over along with latitude and longitude.
        return new LatLng(point3D.lat, point3D.lng, point3D.alt);
    }

    public static CoordinateInfo getCenterCoord(Map baiduMap) {
        LatLng latLng = null;
        // A CoordinateInfo tagged "gcj02" is always returned; its LatLng is null when the map or
        // its camera position is missing.
        if (baiduMap != null && baiduMap.getCameraPosition() != null) {
            latLng = baiduMap.getCameraPosition().target;
        }
        return new CoordinateInfo(latLng, "gcj02");
    }

    public static boolean containsPoiItem(List<MarkerItem> points, RpcPoi newPoi) {
        // A null or empty list, or a null POI, matches nothing; null items are skipped and the
        // first location match returns true.
        if (CollectionUtils.isCollectionEmpty(points) || newPoi == null) {
            return false;
        }

        for (MarkerItem item : points) {
            if (item != null) {
                RpcPoi itemPoi = item.getPoi();
                if (isSamePoiLocation(itemPoi, newPoi)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * return true if poiList contains any poi on the same location with targetPoi
     */
    public static boolean containsSamePoiLocation(List<RpcPoi> poiList, RpcPoi targetPoi) {
        // Matches on location alone, so a POI with a different name at the same coordinates
        // counts.
        if (CollectionUtils.isCollectionEmpty(poiList) || targetPoi == null) {
            return false;
        }

        for (RpcPoi poi : poiList) {
            if (isSamePoiLocation(poi, targetPoi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * return true if poiList contains the same poi(with same name and location) as targetPoi
     */
    public static boolean containsExactPoi(List<RpcPoi> poiList, RpcPoi targetPoi) {
        // Both name and exact coordinates must match, and isSamePoiName fails when either name is
        // empty, so unnamed POIs never match here.
        if (CollectionUtils.isCollectionEmpty(poiList) || targetPoi == null) {
            return false;
        }

        for (RpcPoi poi : poiList) {
            if (isSamePoiLocation(poi, targetPoi) && isSamePoiName(poi, targetPoi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first item whose poi has the same location as target poi
     */
    public static MarkerItem findPoiItem(List<MarkerItem> poiList, RpcPoi targetPoi) {
        if (CollectionUtils.isCollectionEmpty(poiList) || targetPoi == null) {
            return null;
        }

        // The earliest matching item in list order is returned; null items are passed over.
        for (MarkerItem item : poiList) {
            if (item == null) {
                continue;
            }
            RpcPoi poi = item.getPoi();
            if (isSamePoiLocation(poi, targetPoi)) {
                return item;
            }
        }

        return null;
    }

    /**
     * 是否名称一致
     */
    public static boolean isSamePoiName(RpcPoi poi1, RpcPoi poi2) {
        if (poi1 == null || poi1.base_info == null) {
            return false;
        }
        if (poi2 == null || poi2.base_info == null) {
            return false;
        }

        // Empty or null display names never count as equal, even when both are empty.
        if (TextUtils.isEmpty(poi1.base_info.displayname) || TextUtils.isEmpty(poi2.base_info.displayname)) {
            return false;
        }

        if (poi1.base_info.displayname.equals(poi2.base_info.displayname)) {
            return true;
        }
        return false;
    }

    /**
     * 是否经纬度一致
     */
    public static boolean isSamePoiLocation(RpcPoi poi1, RpcPoi poi2) {
        // Uses exact double equality, and a POI with null base_info counts as different;
        // findPoiByLocation uses GeoUtils.isSameLatLng instead.
        if (poi1 != null && poi2 != null && poi1.base_info != null && poi2.base_info != null && poi1.base_info.lat == poi2.base_info.lat && poi1.base_info.lng == poi2.base_info.lng) {
            return true;
        }
        return false;
    }

    /**
     * 根据经纬度查找对应的Poi
     */
    public static RpcPoi findPoiByLocation(List<RpcPoi> pois, LatLng coordinate) {
        if (coordinate == null || pois == null || pois.isEmpty()) {
            return null;
        }
        for (RpcPoi poi : pois) {
            // Coordinates are compared with GeoUtils.isSameLocation rather than exact equality,
            // and the first POI in list order that matches is returned; each POI's base_info is
            // read directly.
            if (GeoUtils.isSameLocation(new LatLng(poi.base_info.lat, poi.base_info.lng), coordinate)) {
                return poi;
            }
        }
        return null;
    }

    public static LatLng getLastLocation(Context mContext) {
        LatLng location = null;
        if (mContext != null) {
            // The location manager's stored location is used; the result is null when there is no
            // context or no stored location, and altitude is not copied.
            DIDILocation defaultDidiLocation = DIDILocationManager.getInstance(mContext).getDIDILocation();
            if (defaultDidiLocation != null) {
                location = new LatLng(defaultDidiLocation.getLatitude(), defaultDidiLocation.getLongitude());
            }
        }
        return location;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static Bitmap createViewBitmap(View view) {
        Bitmap result = null;
        if (view == null) {
            return result;
        }

        view.setDrawingCacheEnabled(true);
        // The view's existing layout params are replaced with wrap-content RelativeLayout params.
        RelativeLayout.LayoutParams layoutParmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParmas);

        // An UNSPECIFIED spec lets the view measure to its own content size, and the layout at (0,
        // 0) gives it those bounds, which the drawing cache needs before it can hold any pixels.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpec, measureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 必须build一下、然后才可以获取到bitmap
        view.buildDrawingCache();

        // The returned bitmap is the view's drawing cache, not a bitmap created here.
        result = view.getDrawingCache();

        return result;
    }

    /**
     * wifi信息转为json字符串
     */
    public static String wifiInfoToJson(LocDataDef.LocWifiInfo wifiInfo) {
        // A JSONException from put is swallowed, so the result holds whichever keys were written
        // before it; the MAC address goes under the key "bssid".
        JSONObject json = new JSONObject();
        try {
            json.put("bssid", wifiInfo.mac);
            json.put("ssid", wifiInfo.ssid);
            json.put("level", wifiInfo.level);
            json.put("time_diff", wifiInfo.time_diff);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * 拼装输入的poiList信息
     */
    public static String poiListToString(List<RpcPoi> poiList) {
        // A null or empty list gives ""; otherwise each non-null POI's toString is written on its
        // own line, with a newline after the last one too.
        if (CollectionUtils.isCollectionEmpty(poiList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (RpcPoi poi : poiList) {
            if (poi == null) {
                continue;
            }
            sb.append(poi.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    public static boolean isValidHexColor(String text) {
        // Accepts '#' followed by exactly 6 or exactly 8 hex digits in either case, such as
        // "#FF8800" or "#80FF8800"; null, empty and 3-digit forms fail.
        return !TextUtils.isEmpty(text) && (text.matches("^#([0-9a-fA-F]{6})$") || text.matches("^#([0-9a-fA-F]{8})$"));
    }
}
