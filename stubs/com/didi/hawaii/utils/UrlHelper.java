// Stand-in for the map SDK base's URL helpers: the file name a download is saved under.
package com.didi.hawaii.utils;

import android.net.Uri;

public final class UrlHelper {
    private UrlHelper() {
    }

    /** The last path segment of the URL, or its hash when the path has none. */
    public static String toFileName(String url) {
        String segment = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (segment == null || segment.isEmpty()) {
            return Integer.toHexString(String.valueOf(url).hashCode());
        }
        return segment;
    }
}
