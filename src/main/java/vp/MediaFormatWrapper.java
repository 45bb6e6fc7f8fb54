/*
 * Adapts Android MediaFormat to MediaFormatReader by passing each lookup straight to the wrapped
 * format. A null format is tolerated: getString gives null, getInteger gives 0, and toString
 * prints the class name with "null" in braces.
 */
package vp;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;

public class MediaFormatWrapper implements MediaFormatReader {
    public final MediaFormat format;

    public MediaFormatWrapper(MediaFormat format) {
        this.format = format;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public String getString(String key) {
        if (format == null)
            return null;
        return format.getString(key);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int getInteger(String key) {
        if (format == null)
            return 0;
        // Only a null format maps to 0. When the key is absent, the platform getInteger throws
        // instead of returning a default.
        return format.getInteger(key);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(128);
        out.append(getClass().getName());
        out.append('{');
        if (format != null)
            out.append(format.toString());
        else
            out.append("null");
        out.append('}');
        return out.toString();
    }
}
