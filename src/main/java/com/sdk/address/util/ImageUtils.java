/*
 * Builds a resize request URL for an image by appending a fixed-size processing query.
 */
package com.sdk.address.util;

import com.didi.sdk.util.StringUtils2;

/**
 * 图片工具类
 */
public class ImageUtils {
    public static String resizeUrl(String url, int width,int height) {
        // A null or empty url yields an empty string instead of a URL with only the query.
        if (StringUtils2.isEmpty(url)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(url);
        // For example, url "a.png" with width 100 and height 50 becomes
        // "a.png?x-s3-process=image/resize,m_fixed,w_100,h_50".
        sb.append("?x-s3-process=image/resize,m_fixed,w_" + width + "," + "h_" + height);
        return sb.toString();
    }
}
