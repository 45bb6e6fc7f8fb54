// Stand-in for the business SDK's device-info contract: the app registers what it knows of the device (META-INF/services).
package com.didi.sdk.business.api;

import java.util.Locale;

public interface DeviceInfoApi {
    String getDeviceId();

    String getLanguage();

    String getSystemVersion();

    String getAppChannel();

    Locale getLocale();

    String getOsVersion();

    String getNetworkType();

    String getCurrentTime();

    String getLanguageTag();
}
