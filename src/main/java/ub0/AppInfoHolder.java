/*
 * Builds one process-wide AppInfo provider on first use. The first getInstance call loads the
 * nested Holder class, and its static initializer constructs the holder. The constructor asks
 * ServiceLocator for every AppInfo implementation and keeps the last one it iterates. If none is
 * found, it installs an anonymous stub, so after construction appInfo is non-null.
 */
package ub0;

import android.content.Context;

import java.util.Iterator;

import qz.ServiceLocator;

public class AppInfoHolder {
    public static final class Holder {
        /**
         * Class initialization runs once, on the first call to getInstance, so every caller shares
         * this one holder.
         */
        public static final AppInfoHolder instance = new AppInfoHolder();

        public static AppInfoHolder getInstance() {
            return instance;
        }
    }

    public static AppInfoHolder getInstance() {
        return Holder.getInstance();
    }

    public AppInfo appInfo;

    public AppInfoHolder() {
        Iterator<AppInfo> iterator = ServiceLocator.getServices(AppInfo.class).iterator();
        // the last registered implementation wins
        while (iterator.hasNext()) {
            appInfo = iterator.next();
        }

        // An empty locator result leaves appInfo null, so the stub below fills in and callers
        // never see null from construction.
        if (appInfo == null) {
            appInfo = new AppInfo() {
                @Override
                public int getCityId() {
                    // Returns -1 here, while every other int getter in this stub returns 0.
                    return -1;
                }

                @Override
                public String getCityName() {
                    // The only stub getter that returns null instead of an empty string or a
                    // number.
                    return null;
                }

                @Override
                public int getBizType() {
                    return 0;
                }

                @Override
                public int getPlatform() {
                    return 0;
                }

                @Override
                public String getUserId() {
                    return "";
                }

                @Override
                public String getAppKey() {
                    return "";
                }

                @Override
                public String getAccessKey() {
                    return "";
                }

                @Override
                public int getAppType() {
                    return 0;
                }

                @Override
                public String getToken() {
                    return "";
                }

                @Override
                public String getLanguage() {
                    return "";
                }

                @Override
                public String getDeviceId(Context context) {
                    return "";
                }
            };
        }
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
