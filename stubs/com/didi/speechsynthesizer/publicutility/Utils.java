// Stand-in for the speech-synthesis SDK's utilities: reads a model file from the app's assets.
package com.didi.speechsynthesizer.publicutility;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Utils {
    private Utils() {
    }

    /** The asset's text (ISO-8859-1, byte for byte), or null when the app has no such asset. */
    public static String AssetsFileToString(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("ISO-8859-1");
        } catch (IOException e) {
            return null;
        }
    }
}
