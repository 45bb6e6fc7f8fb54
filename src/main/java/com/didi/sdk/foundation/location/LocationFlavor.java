/*
 * Reads the current latitude and longitude from ConfigCenter2 and reverse-geocodes them through
 * the POI ApiClient. On a usable reply it saves the city id and name with CityIdUtil. Each outcome
 * calls the business callback first, then RetryCallback, which tells the caller whether to try
 * again. retryCount is only logged here.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LocationProviderApi;
import com.didi.sdk.tools.utils.GeoUtil;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.IOException;

import app.poi.ApiClient;
import signtype.Callback2;

/**
 * 城市ID的获取方式：用当前经纬度反查城市，保存后回调。
 */
final class LocationFlavor {

    /** 一次城市ID查询的结果：fetchRet 为是否查到 */
    interface RetryCallback {
        void onResult(boolean fetchRet);
    }

    private LocationFlavor() {
    }

    /**
     * Returns at once. The result arrives through the callbacks when the network call completes.
     */
    static void requestCityId(final LocationProviderApi.CityIdCallback callback, final RetryCallback retryCallback, final int retryCount) {
        double lat = ConfigCenter2.getInstance().getLatitude();
        double lng = ConfigCenter2.getInstance().getLongitude();
        // Without a valid fix there is nothing to look up, so it fails without any network call.
        if (!GeoUtil.isValidLocation(lat, lng)) {
            AppLogger.getInstance().info("requestCityId: no location, retry left " + retryCount);
            callback.onFailed();
            retryCallback.onResult(false);
            return;
        }
        ReverseGeoParam param = new ReverseGeoParam();
        param.currentAddress = new RpcPoiBaseInfo();
        param.currentAddress.lat = lat;
        param.currentAddress.lng = lng;
        ApiClient.getInstance(AppContextHolder.getInstance().getAppContext()).reverseGeo(param, new Callback2<ReverseGeoResult>() {
            @Override
            public void onSuccess(ReverseGeoResult result) {
                // A reply with a non-zero errno, or a city id of 0 or less, is handled like a
                // network failure. For example, city_id 0 leads to onFailed and then a false retry
                // result.
                if (result == null || result.errno != 0 || result.city_id <= 0) {
                    onFailure(null);
                    return;
                }
                String cityId = String.valueOf(result.city_id);
                // Only the city id and name are saved, and the other fields are passed as null.
                CityIdUtil.getInstance().saveLocation(null, cityId, result.city_name, null, null, null);
                // The business callback is told before the retry callback.
                callback.onCityIdFetched(cityId);
                retryCallback.onResult(true);
            }

            @Override
            public void onFailure(IOException e) {
                // Also reached from onSuccess with a null exception, so e is not read here.
                AppLogger.getInstance().info("requestCityId failed, retry left " + retryCount);
                callback.onFailed();
                retryCallback.onResult(false);
            }
        });
    }
}
