// Stand-in for the navigation SDK's start checks: navigation needs a valid point to head to; the far-from-start warning page is outside the app, so it never holds a start.
package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.util.Log;

import com.didi.map.outer.model.LatLng;

import app.nav.common.NavUtils;

public class NavLauncher {

    /** True when navigation must not start: there is no valid point to head to. */
    public static boolean checkBeforeStart(Context context, LatLng point, String name, boolean pickup) {
        boolean blocked = point == null || !NavUtils.isValidLatLng(point);
        Log.i("NavLauncher", "checkBeforeStart " + name + " blocked=" + blocked);
        return blocked;
    }

    public static boolean checkFarFromStart(Context context, LatLng point, String name, boolean pickup) {
        return false;
    }
}
