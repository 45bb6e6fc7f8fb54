/*
 * Holds one public, writable static context, null until assigned; the private constructor blocks
 * instances.
 */
package iy;

import android.content.Context;

/** The application context of the detection module, set when the detector gets its config. */
public final class AppContextHolder {
    public static Context context;

    private AppContextHolder() {
    }
}
