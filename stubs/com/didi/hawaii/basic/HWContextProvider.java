// Stand-in for the map SDK's context holder: hands out the running application's context.
package com.didi.hawaii.basic;

import android.content.Context;

public class HWContextProvider {
    public static Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
