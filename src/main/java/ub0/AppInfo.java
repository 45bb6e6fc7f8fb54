/*
 * Declares the app and user context a host supplies, such as keys, business and app types, city,
 * language, platform, token, user ID and device ID.
 */
package ub0;

import android.content.Context;

import annotations.Keep;

@Keep
public interface AppInfo {
    String getAccessKey();

    int getAppType();

    String getAppKey();

    int getBizType();

    int getCityId();

    /**
     * 获取城市名
     */
    String getCityName();

    String getLanguage();

    int getPlatform();

    String getToken();

    String getUserId();

    String getDeviceId(Context context);

}
