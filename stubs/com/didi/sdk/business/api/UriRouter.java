// Stand-in for the business SDK's URI router: opens the URI with an ACTION_VIEW intent from the application; logs when nothing handles it.
package com.didi.sdk.business.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UriRouter {
    private static final UriRouter INSTANCE = new UriRouter();

    public static UriRouter getInstance() {
        return INSTANCE;
    }

    public void open(Uri uri) {
        Context context = AppEnvironment.getInstance().getAppContext();
        if (context == null || uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.getInstance().log("UriRouter", "no page for " + uri);
        }
    }
}
