// Stand-in for the business SDK's app info service: package name, label, version and debug flag read from the running application.
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoServiceProvider {
    private static final AppInfoServiceProvider INSTANCE = new AppInfoServiceProvider();

    public static AppInfoServiceProvider getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppEnvironment.getInstance().getAppContext();
    }

    public String getPackageName() {
        Context c = context();
        return c == null ? "" : c.getPackageName();
    }

    public String getAppName() {
        Context c = context();
        return c == null ? "" : String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }

    public boolean isDebuggable() {
        return AppEnvironment.getInstance().isDebuggable();
    }

    public int getVersionCode() {
        Context c = context();
        if (c == null) {
            return 0;
        }
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
