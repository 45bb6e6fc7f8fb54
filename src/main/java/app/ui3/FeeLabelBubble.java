/*
 * Shows a map bubble with the trip distance and time. The constructor inflates the layout. show
 * attaches it as the info window of a MapLocator. updateBubbleData rewrites the text from
 * FeeLabelData and makes the locator visible. clear hides the bubble and sets stopped, which makes
 * every later update return early.
 */
package app.ui3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.MapLocator;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.driver.utils.TrackUtils;

import java.util.Locale;

import app.nav.common.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import app.nav.api.FeeLabelData;

/**
 * 路线上的高亮计费气泡
 *
 */
public class FeeLabelBubble {

    public static final String TAG = "FeeLabelBubble";

    public LinearLayout container;
    public TextView distanceValue;
    public TextView distanceUnit;
    public TextView timeValue;
    public TextView timeUnit;

    public static final String UNIT_KILOMETER = "公里";
    public static final String UNIT_MINUTE = "分钟";

    public String pageSource;
    public boolean reported = false;

    public boolean stopped = false;

    /**
     * Holds the last data that got past the unit check. isSameData compares against it to skip
     * redundant refreshes.
     */
    public FeeLabelData feeData;  // 上一次计费数据

    /**
     * With a null context no views are inflated, so container stays null and show does nothing.
     */
    public FeeLabelBubble(Context context, String pageSource) {
        if (context != null) {
            container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.map_route_sendoff_ex_feelabel_bubble, null);
            distanceValue = (TextView) container.findViewById(R.id.distance_value);
            distanceUnit = (TextView) container.findViewById(R.id.distance_unit);
            timeValue = (TextView) container.findViewById(R.id.time_value);
            timeUnit = (TextView) container.findViewById(R.id.time_unit);
        }
        this.pageSource = pageSource;
    }

    /**
     * Returns true only when the text parses as JSON and is_show_map_bubble is the integer 1, as
     * in {"is_show_map_bubble":1}. Null or empty text, a missing key or a non-integer value all
     * end as false, the last two through the caught JSONException.
     */
    public static boolean parseNeedShow(String var) {
        AppLogger.logInfo(TAG, "parseNeedShow var=" + var);
        boolean mIsNeedShow = false;
        if (!TextUtils.isEmpty(var)) {
            try {
                JSONObject jsonObject = new JSONObject(var);
                int isShowMapBubble = jsonObject.getInt("is_show_map_bubble");
                mIsNeedShow = isShowMapBubble == 1;
            } catch (JSONException e) {
                AppLogger.logError(TAG, "mapCustomConfig exception:" + e);
            }
        }
        return mIsNeedShow;
    }


    /**
     * 刷新bubble泡泡上的数据
     */
    public void updateBubbleData(MapLocator locator, FeeLabelData feeLabelData) {
        if (locator == null) {
            AppLogger.logError(TAG, "updateBubbleData ret for locator is null");
            return;
        }
        if (feeLabelData == null) {
            AppLogger.logError(TAG, "updateBubbleData ret for feeLabelData is null");
            return;
        }
        // Skips the all-zero case of a time of "0" together with a distance of "0.0".
        if (TextUtils.equals(feeLabelData.getTime(), "0") && TextUtils.equals(feeLabelData.getDistance(), "0.0")) {
            AppLogger.logError(TAG, "updateBubbleData ret for feeLabelData is is zero");
            return;
        }
        if (stopped) {
            AppLogger.logError(TAG, "updateBubbleData ret is isStop");
            return;
        }
        // The first update always proceeds, because isSameData treats a null previous value as
        // different.
        if (isSameData(feeData, feeLabelData)) {
            AppLogger.logInfo(TAG, "feeLabelData same data = " + feeLabelData);
            return;
        }
        AppLogger.logInfo(TAG, "feeLabelData = " + feeLabelData);
        String distance = feeLabelData.getDistance();
        String time = feeLabelData.getTime();
        // When either value lacks its unit suffix, the method returns before feeData is set. Input
        // that fails this check is therefore looked at again the next time it arrives.
        if (TextUtils.isEmpty(distance) || TextUtils.isEmpty(time)
                || !distance.endsWith(UNIT_KILOMETER) || !time.endsWith(UNIT_MINUTE)) {
            return;
        }
        String[] distanceArray = distance.split(UNIT_KILOMETER);
        String[] timeArray = time.split(UNIT_MINUTE);
        // The length check rejects a value that is only the unit, which split turns into an empty
        // array.
        if (distanceArray != null && distanceArray.length > 0 && timeArray != null && timeArray.length > 0) {
            try {
                float distanceFloat = Float.parseFloat(distanceArray[0]);
                float timeFloat = Float.parseFloat(timeArray[0]);
                // For example 0.36 km becomes "0.4". From 1 km upward the fraction is cut off, so
                // 12.8 becomes 12. Minutes are always cut off as well, so 15.9 becomes 15.
                if (distanceFloat < 1) {
                    // 公里数小于1公里，保留1位小数
                    String location = String.format(Locale.getDefault(), "%.1f", distanceFloat);
                    distanceValue.setText(location);
                    distanceUnit.setText(UNIT_KILOMETER);
                } else {
                    int distanceInt = (int) distanceFloat;
                    distanceValue.setText(String.valueOf(distanceInt));
                    distanceUnit.setText(UNIT_KILOMETER);
                }

                timeValue.setText(String.valueOf((int) timeFloat));
                timeUnit.setText(UNIT_MINUTE);

                locator.setVisible(true, 3);
                // The show event is reported at most once per instance, on the first update that
                // parses.
                if (!reported) {
                    reported = true;
                    TrackUtils.reportShow(pageSource);
                }
            } catch (Exception exception) {
                AppLogger.logError(TAG, "parse number error e=" + exception);
            }
        }
        feeData = feeLabelData;
    }

    /**
     * 清除bubble,内部逻辑会set stopped = true
     */
    public void clear(MapLocator locator) {
        AppLogger.logInfo(TAG, "clear locator=" + locator);
        if (locator == null) {
            AppLogger.logError(TAG, "clear marker is null");
            return;
        }
        // Within this class nothing sets stopped back to false, so an instance stays inert after
        // clear.
        stopped = true;
        locator.setVisible(false, 3);
        locator.setInfoWindowAdapter(null);
    }

    /**
     * 显示泡泡：setInfoWindowAdapter。
     */
    public void show(MapLocator locator) {
        if (locator == null) {
            AppLogger.logInfo(TAG, "showBubble locator is null");
            return;
        }
        if (container == null) {
            AppLogger.logInfo(TAG, "showBubble containerView is null");
            return;
        }
        // The adapter supplies the inflated container as the only info-window view and gives no
        // overturned window or contents view.
        locator.setInfoWindowAdapter(new DidiMap.MultiPositionInfoWindowLocatorAdapter() {
            @Override
            public View[] getInfoWindow(MapLocator marker) {
                return new View[]{container};
            }

            @Override
            public View[] getOverturnInfoWindow(MapLocator locator) {
                return null;
            }

            @Override
            public View getInfoContents(MapLocator marker) {
                return null;
            }
        });
    }

    // 判断距离和时间是否变化(没有变化就不刷新UI)
    public final boolean isSameData(FeeLabelData oldData, FeeLabelData newData) {
        if (oldData == null || newData == null) {
            return false; // 不相同
        }
        return TextUtils.equals(oldData.getDistance(), newData.getDistance()) && TextUtils.equals(oldData.getTime(), newData.getTime());
    }

}
