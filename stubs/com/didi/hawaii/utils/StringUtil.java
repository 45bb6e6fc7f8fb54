// Stand-in for the map SDK's string helpers.
package com.didi.hawaii.utils;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
