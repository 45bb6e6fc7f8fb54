/*
 * Requests runtime permissions for the report pages under one fixed request code. With a callback,
 * the request and the callback are handed to PermissionGroups. Without one, ActivityCompat shows
 * the system dialog, and the answer comes back to the activity's onRequestPermissionsResult with
 * REQUEST_CODE.
 */
package com.didi.sdk.keyreport.tools;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.permission.PermissionCallback;
import app.permission.PermissionGroups;

/**
 * Asks the system for the report pages' permissions; with a callback the answer goes through the
 * app's permission fragment, without one the system dialog alone is shown.
 */
public final class PermissionUtil {

    public static final int REQUEST_CODE = 0x5e7;

    private PermissionUtil() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // A null activity makes the whole call a no-op, so neither request path runs.
        if (activity == null) {
            return;
        }
        if (callback != null) {
            PermissionGroups.requestPermissions(activity, REQUEST_CODE, permissions, callback);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }
}
