/*
 * Caches the current driver's token, ID, business and data-source types, country, coordinate and
 * extra info from a tracker context. Country and coordinate are saved encrypted under per-driver
 * hashed keys, so later calls can tell whether they changed. update must run before save or the
 * comparisons, since driverId forms part of every stored key.
 */
package a40;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.Country;
import com.didichuxing.tracklib.ExtraData;
import com.didichuxing.tracklib.GPSCoordinate;
import com.didichuxing.tracklib.ITrackerContext;

import app.crypto.AesCipher;
import com.peltelin.driver.util.HashUtils;
import app.track.util.TrackUtils;

/**
 * 司机环境模块：负责管理当前司机的 ID、国家（Country）、业务类型（bizType）
 * 和坐标，并可将国家与坐标加密保存到本地，用于与当前值比对
 */
public class DriverContext {

    public String token = null;
    public String driverId = null;
    /**
     * Stays -1 until update receives a context.
     */
    public int bizType = -1;
    public int dataSourceType;
    public String country;
    public String coordinate;
    /**
     * Empty unless update sees the matching app source and business type; getTaggedDriverId puts
     * it in front of the ID.
     */
    public String sourceTag = "";
    public String extraInfo;

    public void update(ITrackerContext trackerContext) {
        update(trackerContext, null);
    }

    public void update(ITrackerContext trackerContext, ExtraData extraData) {
        // Each call overwrites the fields taken from the context, except country and coordinate,
        // which keep their previous value when the context returns null.
        if(trackerContext!= null){
            token = trackerContext.getToken();
            driverId = trackerContext.getDriverId();
            bizType = trackerContext.getBizType();
            dataSourceType = trackerContext.getDataSourceType();
            Country countryCode = trackerContext.getCountry();
            if (countryCode != null) {
                this.country = countryCode.getCode();
            }
            GPSCoordinate gpsCoordinate = trackerContext.getGPSCoordinate();
            if (gpsCoordinate != null) {
                this.coordinate = gpsCoordinate.getValue();
            }
            // 顺风车业务下司机 ID 带前缀 "C"
            if (trackerContext.getAppSource() == AppSource.DIDI_HITCHHIKING && bizType == 259) {
                sourceTag = "C";
            }
        }
        // Extra info is read separately, so update(null, extraData) changes only extraInfo.
        if (extraData != null) {
            extraInfo = extraData.getInfo();
        }
    }

    public String getToken() {
        return token;
    }

    public String getTaggedDriverId() {
        // For example, sourceTag "C" and driverId "123" give "C123"; with an empty tag the plain
        // ID is returned.
        return TextUtils.isEmpty(sourceTag) ? driverId: sourceTag + driverId;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public int getBizType() {
        return bizType;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public String getCountry() {
        return country;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean isSameCountry(Context context) {
        // TextUtils.equals treats two nulls as equal and otherwise compares with equals.
        return TextUtils.equals(country, getSavedCountry(context));
    }

    public boolean isSameCoordinate(Context context) {
        return TextUtils.equals(coordinate, getSavedCoordinate(context));
    }

    public void save(Context context) {
        SharedPreferences.Editor editor = TrackUtils.getDriverPrefsEditor(context);
        // Empty values are skipped, so an earlier value saved under the same key is left in place.
        if (!TextUtils.isEmpty(country)) {
            editor.putString(HashUtils.hash(driverId + Constants.DRIVER_COUNTRY_KEY), AesCipher.encrypt(country));
        }
        if (!TextUtils.isEmpty(coordinate)) {
            editor.putString(HashUtils.hash(driverId + Constants.DRIVER_COORDINATE_KEY), AesCipher.encrypt(coordinate));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public final String getSavedCountry(Context context) {
        return AesCipher.decrypt(TrackUtils.getDriverPrefs(context).getString(HashUtils.hash(driverId + Constants.DRIVER_COUNTRY_KEY), null));
    }

    public final String getSavedCoordinate(Context context) {
        return AesCipher.decrypt(TrackUtils.getDriverPrefs(context).getString(HashUtils.hash(driverId + Constants.DRIVER_COORDINATE_KEY), null));
    }
}
