/*
 * Supplies app identity, build and branding values to shared components, mostly by forwarding to
 * the static app configuration, resource lookups and version utilities reached through the host
 * locator's context. Union-app status comes from comparing the device-reported app name with two
 * package constants, and that status feeds the user agent suffix and the union flag. Two colors
 * and the composite version string are computed lazily and then cached in instance fields, so one
 * instance should serve repeated calls.
 */
package app.bridge2;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AnalyticsHub;
import com.didi.sdk.business.api.AppHostLocator;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.AppPackageHolder;
import com.didi.sdk.business.api.BusinessHolder;
import com.didi.sdk.tools.utils.AppUtils.AppVersionUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.MineTorApplication;
import com.peltelin.driver.util.DeviceUtil;

import app.config8.AppConfig;
import app.deviceinfo.DeviceInfo;
import annotations.Registration;

@Registration(AppInfo.class)
public class AppInfoProvider implements AppInfo {

    /**
     * Package names compared with DeviceInfo.getAppName(); a match with either one makes
     * isUnionApp true.
     */
    public static final String PRIMARY_UNION_PACKAGE = "com.peltelin.danlaile.driver";
    public static final String SECONDARY_UNION_PACKAGE = "com.peltelin.youdichuzu.driver";
    /**
     * Returned by getUnionAppId only when the configuration reports the driver package; otherwise
     * that method returns an empty string.
     */
    public static final String DEFAULT_APP_ID = "2010000001";
    /**
     * Zero marks an uncomputed color for getMainColor and getFirstColor, so a resource color whose
     * value is 0 is re-read on every call.
     */
    public int mainColor = 0;
    public int cachedFirstColor = 0;
    /**
     * Filled on the first getVersionInfo call and never cleared, so later configuration changes do
     * not show in it.
     */
    public String cachedVersionInfo = null;

    @Override
    public String getAppName2() {
        return AppConfig.getAppName2();
    }

    @NonNull
    @Override
    public String getPackageName() {
        return DeviceInfo.getAppName();
    }

    @Override
    public String getVersionCode() {
        return "" + AppVersionUtil.getVersionCode(AppHostLocator.getInstance().getAppContext());
    }

    @Override
    public String getVersionName() {
        return AppVersionUtil.getVersionName(AppHostLocator.getInstance().getAppContext());
    }

    @Override
    public String getBizType() {
        return AppConfig.getBizType();
    }

    @Override
    public String getAppId() {
        return AppConfig.getAppId2();
    }

    @Override
    public String getUserAgentPrefix() {
        return "mvpdriver/Android";
    }

    @Override
    public String getUserAgent() {
        // The result is prefix, then device suffix, then an optional marker: a union build yields
        // "mvpdriver/Android", the device suffix, and then "_union_app", while other builds omit
        // the marker.
        String unionAppSuffix = "";
        if (isUnionApp()) {
            unionAppSuffix = "_union_app";
        }
        return getUserAgentPrefix() + DeviceUtil.getDeviceSuffix(AppHostLocator.getInstance().getAppContext()) + unionAppSuffix;
    }

    @NonNull
    @Override
    public String getCompanyId() {
        return AppConfig.getCompanyId();
    }

    @Override
    public String getWxKey() {
        return AppConfig.getWxKey();
    }

    @Override
    public int getUnionAppFlag() {
        return isUnionApp() ? 1 : 0;
    }

    @Override
    public String getUnionAppId() {
        // Decided by the configuration's driver-package check, separately from isUnionApp.
        return AppConfig.isDriverPackage() ? DEFAULT_APP_ID : "";
    }

    @Override
    public String getFloatWindowLogo() {
        return AppConfig.getFloatWindowLogo2x();
    }

    @Override
    public String getUserAgreementUrl() {
        return AppConfig.getUserAgreementUrl();
    }

    @Override
    public String getAppIdResource() {
        return AppHostLocator.getInstance().getAppContext().getString(R.string.APP_ID);
    }

    @Override
    @DrawableRes
    public int getLauncherIcon() {
        return R.drawable.ic_launcher;
    }

    @Override
    public int getMainColor() {
        // Resolved through the host context on first use and kept in the field afterwards.
        if (mainColor == 0) {
            mainColor = AppHostLocator.getInstance().getAppContext().getResources().getColor(R.color.main_color);
        }
        return mainColor;
    }

    @Override
    public int getFirstColor() {
        if (cachedFirstColor == 0) {
            cachedFirstColor = AppHostLocator.getInstance().getAppContext().getResources().getColor(R.color.first_color);
        }
        return cachedFirstColor;
    }

    @Override
    public int getAboutUsIcon() {
        return R.drawable.ic_about_us_logo;
    }

    @Override
    public String getAboutUsIconUrl() {
        return AppConfig.getAboutUsIcon2x();
    }

    @NonNull
    @Override
    public String getLocalChannelDir() {
        return AppConfig.getLocalChannelDir();
    }

    @Override
    public boolean isUnionApp() {
        // True when the app name matches either union package; DeviceInfo is read on every call
        // rather than cached.
        return isPrimaryUnionApp() || isSecondaryUnionApp();
    }

    @Override
    public boolean isSecondaryUnionApp() {
        return SECONDARY_UNION_PACKAGE.equals(DeviceInfo.getAppName());
    }

    @NonNull
    @Override
    public String getSecretKey() {
        return AppConfig.getSecretKey();
    }

    @Override
    public boolean isDebuggable() {
        return MineTorApplication.getApplicationContext().isDebuggable();
    }

    @Override
    public String getOdinAuthToken() {
        return AnalyticsHub.getInstance().getOmegaUid();
    }

    @Override
    public String getBusinessName() {
        return BusinessHolder.getInstance().getBusinessName();
    }

    @Override
    public String getProductId() {
        return BusinessHolder.getInstance().getBusinessId();
    }

    @Override
    public int getTerminalTypeCode() {
        // Parses the fixed string from getTerminalTypeString, so "5" gives 5; the 0 fallback is
        // reached only when parsing throws.
        try {
            return Integer.parseInt(getTerminalTypeString());
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public String getTerminalTypeString() {
        return "5";
    }

    @Override
    public String getPlatformType() {
        return "2";
    }

    @Override
    public int getBizTypeValue() {
        return AppConfig.getBizTypeValue();
    }

    @Override
    public int getMsgGateAppTypeValue() {
        return AppConfig.getMsgGateAppTypeValue();
    }

    @Nullable
    @Override
    public String getVersionInfo() {
        // Built only once. Every part is joined with literal text such as "(" and "-bizType(", so
        // the result is never empty and this check fails on all later calls. The string also ends
        // with msgGateType(...) and wxKey(...) sections.
        if (TextUtil.isEmpty(cachedVersionInfo)) {
            // 版本名+versionCode+渠道号+打包类型+打包日期+bizType+产品线id+公司id
            cachedVersionInfo = getVersionName() + "(" + getVersionCode() + ")" + "-" + AppConfig.getChannelId() + "-" + AppConfig.getBuildType() + "-" +
                    AppConfig.getBuildDate() + "-bizType(" + AppConfig.getBizType() + ")-appId(" + AppConfig.getAppId2() + ")-companyId(" +
                    AppConfig.getCompanyId() + ")-msgGateType(" + AppConfig.getMsgGateAppType() + ")-wxKey(" + AppConfig.getWxKey() + ")";
        }

        return cachedVersionInfo;
    }

    @Override
    public boolean isBrandDriverApp() {
        // Reads the package name from AppPackageHolder, whereas the union checks use
        // DeviceInfo.getAppName().
        return "com.huaxiaozhu.driver".equals(AppPackageHolder.getInstance().getPackageName());
    }

    @Override
    public String getOriginId() {
        return "";
    }

    @Override
    public String getTerminalId() {
        return "";
    }

    @NonNull
    @Override
    public String getOrderGateUrl() {
        return AppConfig.getOrderGateUrl();
    }

    @Override
    public boolean isPrimaryUnionApp() {
        return PRIMARY_UNION_PACKAGE.equals(DeviceInfo.getAppName());
    }

    @Override
    public String getChannelId() {
        return AppConfig.getChannelId();
    }

}
