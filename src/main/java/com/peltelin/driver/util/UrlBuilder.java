/*
 * Builds a URL by appending name=value pairs to a mutable url field, inserting ? or & as needed
 * and optionally percent-encoding the value; extractQuery separately pulls the query part out of a
 * URL string.
 */
package com.peltelin.driver.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {

    public String url;

    public UrlBuilder(String url) {
        this.url = url;
    }

    /**
     * Splits on every ? and keeps the last piece, so a?b=1?c=2 gives c=2; a URL with no ?, or a?
     * (split drops the trailing empty piece), gives null.
     */
    public static String extractQuery(String url) {
        String params = null;
        String[] arr = url.trim().split("[?]");
        if (url.trim().length() > 1 && arr.length > 1) {
            for (int i = 1; i < arr.length; i++)
                params = arr[i];
        }
        return params;
    }

    public String getUrl() {
        return url;
    }

    public UrlBuilder addParam(String name, String value) {
        return addParamEncoded(name, value, false);
    }

    public UrlBuilder addParamEncoded(String name, String value, boolean encode) {
        // A pair with an empty or null name or value is dropped and the URL stays unchanged.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            appendSeparator();
            appendParam(name, value, encode);
        }
        return this;
    }

    public final void appendParam(String name, String value, boolean encode) {
        // The name is appended exactly as given; only the value can be encoded.
        url = url.concat(name).concat("=");
        if (encode) {
            String encodeUrl;
            try {
                encodeUrl = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodeUrl = URLEncoder.encode(value);
            }
            if (!TextUtils.isEmpty(encodeUrl)) {
                // URLEncoder turns a space into +, so v w would become v+w; this rewrites it to
                // v%20w, while a literal + was already encoded as %2B and is unaffected.
                encodeUrl = encodeUrl.replaceAll("\\+", "%20");
            }
            url = url.concat(encodeUrl);
        } else {
            url = url.concat(value);
        }
    }

    public final void appendSeparator() {
        // An empty URL gets no separator, so adding k=v to it yields just k=v.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return;
        }
        if (!url.contains("?")) {
            url = url + "?";
        } else {
            url = url + "&";
        }
    }

}
