/*
 * Shows a short or long toast with the given text, and does nothing when the context is null.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.widget.Toast;

/**
 * A plain toast for the key report screens.
 */
public final class UglyToast {
    private UglyToast() {
    }

    public static void show(Context context, String text, boolean isLong) {
        if (context != null) {
            Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
