// Stand-in for the challenge SDK's entry: it keeps the context it is started with; no challenge is run.
package com.didichuxing.security.challenge;

import android.content.Context;

public final class ShootFragment {
    private static Context appContext;

    private ShootFragment() {
    }

    public static void init(Context context) {
        appContext = context != null ? context.getApplicationContext() : null;
    }
}
