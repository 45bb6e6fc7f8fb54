/*
 * A singleton that turns a URI into an ACTION_VIEW intent limited to this app's package, so only
 * this app's activities can answer it. canHandle asks the package manager to resolve that intent,
 * and route starts it. Both read the context from AppHostLocator on every call and give up when
 * the context or the URI is null.
 */
package com.peltelin.driver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.AppHostLocator;
import com.didi.sdk.business.api.AppLogger;

/**
 * Routes the app's own page URIs (scheme://page) to the activity of this app that declares them in
 * the manifest.
 */
public final class DriverUriRouter {
    private static final DriverUriRouter INSTANCE = new DriverUriRouter();

    public static DriverUriRouter getInstance() {
        return INSTANCE;
    }

    private static Intent intentFor(Context context, Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
    }

    /** Whether one of this app's pages takes the URI. */
    public boolean canHandle(Uri uri) {
        Context context = AppHostLocator.getInstance().getAppContext();
        return uri != null && context != null
                && intentFor(context, uri).resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the page of the URI; a URI no page takes is logged and dropped. */
    public void route(Uri uri) {
        Context context = AppHostLocator.getInstance().getAppContext();
        if (uri == null || context == null) {
            return;
        }
        try {
            // The app context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(intentFor(context, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            AppLogger.getInstance().log("DriverUriRouter", "no page for " + uri);
        }
    }
}
