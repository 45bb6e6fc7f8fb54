// Stand-in for the map SDK base's storage helper: the map SDK's directory in the app's files.
package com.didi.hawaii.utils;

import android.content.Context;

import com.didi.hawaii.basic.HWContextProvider;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    /** The "hawii/nv" directory in the app's files, or null without an app. */
    public static String getStorageDir() {
        Context context = HWContextProvider.getContext();
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir(), "hawii" + File.separator + "nv").getAbsolutePath();
    }
}
