// Stand-in for the business SDK's toast manager: shows toasts through ToastHelper.
package com.didi.sdk.business.api;

import android.widget.Toast;

public class ToastManager {
    private static final ToastManager INSTANCE = new ToastManager();

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void show(CharSequence text) {
        ToastHelper.getInstance().show(text, Toast.LENGTH_SHORT);
    }

    /** @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1) */
    public void show(CharSequence text, int duration) {
        ToastHelper.getInstance().show(text, duration);
    }
}
