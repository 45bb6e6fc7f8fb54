/*
 * Supplies device and locale details for the DeviceInfoApi interface by delegating to DeviceInfo,
 * MapUtils, LanguageManager and the network and time helpers. Where a helper needs a context, it
 * uses the application context from ServiceLocator. It stores nothing and reads fresh values on
 * every call.
 */
package app.bridge2;

import androidx.annotation.Nullable;

import app.deviceinfo.DeviceInfo;
import app.map.MapUtils;

import com.didi.sdk.business.api.DeviceInfoApi;
import com.didi.sdk.business.api.ServiceLocator;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.TimeUtils;
import com.peltelin.driver.other.lang.LanguageManager;

import java.util.Locale;

import annotations.Registration;

@Registration(DeviceInfoApi.class)
public class DeviceInfoImpl implements DeviceInfoApi {

    @Override
    public String getDeviceId() {
        return DeviceInfo.getDeviceIdFor(ServiceLocator.getInstance().getAppContext());
    }

    @Override
    public String getLanguage() {
        return LanguageManager.getInstance().getCurrentLanguage();
    }

    /**
     * The OS release, the same value as getOsVersion.
     */
    @Override
    public String getSystemVersion() {
        // Calls DeviceInfo.getOsVersion without a context, while getOsVersion below calls
        // getOsVersionFor with the application context.
        return DeviceInfo.getOsVersion();
    }

    @Nullable
    @Override
    public String getAppChannel() {
        return MapUtils.getAppChannel(ServiceLocator.getInstance().getAppContext());
    }

    @Nullable
    @Override
    public Locale getLocale() {
        return LanguageManager.getInstance().getCurrentLocale();
    }

    @Override
    public String getOsVersion() {
        return DeviceInfo.getOsVersionFor(ServiceLocator.getInstance().getAppContext());
    }

    @Override
    public String getNetworkType() {
        return ActivityUtils.NetworkInfo.getNetworkTypeName(ServiceLocator.getInstance().getAppContext());
    }

    @Override
    public String getCurrentTime() {
        return TimeUtils.getCurrentDateTime();
    }

    @Nullable
    @Override
    public String getLanguageTag() {
        // Returns the same current-language string as getLanguage, not a tag built from getLocale.
        return LanguageManager.getInstance().getCurrentLanguage();
    }
}
