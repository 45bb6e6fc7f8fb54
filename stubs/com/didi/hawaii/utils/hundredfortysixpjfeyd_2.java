// Stand-in for the map SDK base's text helpers under their short names: emptiness check and URL encoding.
package com.didi.hawaii.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class hundredfortysixpjfeyd_2 {
    private hundredfortysixpjfeyd_2() {
    }

    /** True for null or "". */
    public static boolean hundredfortysixpjfeyd(String text) {
        return text == null || text.length() == 0;
    }

    /** The text URL-encoded as UTF-8; "" for null. */
    public static String hundredfortysixokcrpmg(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
