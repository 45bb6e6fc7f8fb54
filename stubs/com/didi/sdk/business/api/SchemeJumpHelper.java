// Stand-in for the business SDK's scheme jumper: opens the app's own page links (the PAGE_JUMP_URI_SCHEME schemes) through the page resolver.
package com.didi.sdk.business.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.peltelin.driver.R;

public class SchemeJumpHelper {
    private static final SchemeJumpHelper INSTANCE = new SchemeJumpHelper();

    public static SchemeJumpHelper getInstance() {
        return INSTANCE;
    }

    /** Whether the scheme is one of the app's page-link schemes. */
    public boolean isSupportedScheme(String scheme) {
        Context context = BusinessApi.application();
        if (context == null || TextUtils.isEmpty(scheme)) {
            return false;
        }
        return scheme.equals(context.getString(R.string.PAGE_JUMP_URI_SCHEME))
                || scheme.equals(context.getString(R.string.PAGE_JUMP_URI_SCHEME_INTERNAL));
    }

    public void handleUri(Uri uri) {
        Context context = BusinessApi.top();
        if (context == null) {
            context = BusinessApi.application();
        }
        if (context != null && uri != null) {
            HomePageNameResolver.getInstance().openUrl(context, uri.toString());
        }
    }
}
