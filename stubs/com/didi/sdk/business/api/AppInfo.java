// Stand-in for the business SDK's app-info contract: the app registers its implementation (META-INF/services); the defaults read the installed package.
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public interface AppInfo {
    /** The registered implementation, or one that reads everything from the installed package. */
    static AppInfo getInstance() {
        return Holder.INSTANCE;
    }

    static AppInfo instance() {
        return Holder.INSTANCE;
    }

    final class Holder {
        static final AppInfo INSTANCE = create();

        private Holder() {
        }

        private static AppInfo create() {
            AppInfo info = BusinessApi.load(AppInfo.class);
            return info != null ? info : new AppInfo() {
            };
        }

        static PackageInfo packageInfo() {
            Context context = BusinessApi.application();
            if (context == null) {
                return null;
            }
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    default String getPackageName() {
        Context context = BusinessApi.application();
        return context == null ? "" : context.getPackageName();
    }

    default String getAppName() {
        Context context = BusinessApi.application();
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    default String getAppName2() {
        return getAppName();
    }

    default String getVersionName() {
        PackageInfo info = Holder.packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    default String getVersionCode() {
        PackageInfo info = Holder.packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    default boolean isDebuggable() {
        Context context = BusinessApi.application();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    default String getChannelId() {
        return "";
    }

    default String getChannel() {
        return getChannelId();
    }

    default String getBizType() {
        return "";
    }

    default String getAppId() {
        return "";
    }

    default String getAccessKeyId() {
        return getAppId();
    }

    default String getAppKey() {
        return getSecretKey();
    }

    default String getUserAgentPrefix() {
        return "";
    }

    default String getUserAgent() {
        return getUserAgentPrefix() + getPackageName() + "/" + getVersionName();
    }

    default String getCompanyId() {
        return "";
    }

    default String getWxKey() {
        return "";
    }

    default int getUnionAppFlag() {
        return 0;
    }

    default String getUnionAppId() {
        return "";
    }

    default String getFloatWindowLogo() {
        return "";
    }

    default String getUserAgreementUrl() {
        return "";
    }

    default String getAppIdResource() {
        return "";
    }

    default int getLauncherIcon() {
        Context context = BusinessApi.application();
        return context == null ? 0 : context.getApplicationInfo().icon;
    }

    default int getMainColor() {
        return 0;
    }

    default int getFirstColor() {
        return 0;
    }

    default int getAboutUsIcon() {
        return getLauncherIcon();
    }

    default String getAboutUsIconUrl() {
        return "";
    }

    default String getLocalChannelDir() {
        return "";
    }

    default boolean isUnionApp() {
        return isPrimaryUnionApp() || isSecondaryUnionApp();
    }

    default boolean isPrimaryUnionApp() {
        return false;
    }

    default boolean isSecondaryUnionApp() {
        return false;
    }

    default String getSecretKey() {
        return "";
    }

    default String getOdinAuthToken() {
        return "";
    }

    default String getBusinessName() {
        return "";
    }

    default String getProductId() {
        return "";
    }

    default int getTerminalTypeCode() {
        return 0;
    }

    default String getTerminalTypeString() {
        return "";
    }

    default String getPlatformType() {
        return "android";
    }

    default int getBizTypeValue() {
        return 0;
    }

    default int getMsgGateAppTypeValue() {
        return 0;
    }

    default String getVersionInfo() {
        return getVersionName() + "(" + getVersionCode() + ")";
    }

    default boolean isBrandDriverApp() {
        return false;
    }

    default String getOriginId() {
        return "";
    }

    default String getTerminalId() {
        return "";
    }

    default String getOrderGateUrl() {
        return BusinessApi.baseUrl();
    }
}
