// Stand-in for the business SDK's jump router: a tool's link opens as a page of the app (native scheme or web page).
package com.didi.sdk.business.api;

import android.content.Context;
import android.text.TextUtils;

public class JumpRouter {
    private static final JumpRouter INSTANCE = new JumpRouter();

    public static JumpRouter getInstance() {
        return INSTANCE;
    }

    /** Opens the link; the type and H5 name only label it. */
    public void jump(String url, int type, String h5Name) {
        Context context = AppEnvironment.getInstance().getTopActivity();
        if (context == null) {
            context = AppEnvironment.getInstance().getAppContext();
        }
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        HomePageNameResolver.getInstance().openUrl(context, url);
    }
}
