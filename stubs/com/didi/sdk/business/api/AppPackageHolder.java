// Stand-in for the business SDK's package holder: the running application's package name.
package com.didi.sdk.business.api;

import android.content.Context;

public class AppPackageHolder {
    private static final AppPackageHolder INSTANCE = new AppPackageHolder();

    public static AppPackageHolder getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        Context c = BusinessApi.application();
        return c == null ? "" : c.getPackageName();
    }
}
