/*
 * Works from any Context by starting the package's launch intent.
 */
package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.content.Intent;

/**
 * Brings the app's own screen to the front from outside an activity.
 */
public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static void start(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent, the call does nothing.
        if (intent == null) {
            return;
        }
        // NEW_TASK allows starting from a non-activity context; REORDER_TO_FRONT brings an
        // existing instance forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
