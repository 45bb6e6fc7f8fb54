/*
 * Builds a URL by repeatedly changing one public string field. appendParam skips a null or empty
 * key or value, adds a '?' or '&' separator as needed, then appends key=value, optionally UTF-8
 * encoded. Each appendParam call returns the same builder, so calls can be chained before getUrl.
 */
package com.didi.sdk.business.core.home.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {
    public String url;

    public UrlBuilder(String baseUrl) {
        this.url = baseUrl;
    }

    public UrlBuilder appendParam(String key, String value) {
        return this.appendParam(key, value, false);
    }

    public String getUrl() {
        return url;
    }

    public UrlBuilder appendParam(String key, String value, boolean needEncode) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            appendQuerySeparator();
            appendKeyValue(key, value, needEncode);
        }
        return this;
    }

    /**
     * Adds '?' when the URL has no query yet and '&' when it does, and adds nothing when it
     * already ends in either; for example "a?x=1" becomes "a?x=1&". A null or empty URL is left
     * unchanged.
     */
    public final void appendQuerySeparator() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.endsWith("?") && !url.endsWith("&")) {
            if (!url.contains("?"))  {
                url = url.concat("?");
            } else {
                url = url.concat("&");
            }
        }
    }

    public final void appendKeyValue(String key, String value, boolean needEncode) {
        url = url.concat(key).concat("=");
        String tempValue = value;
        if (needEncode) {
            try {
                tempValue = URLEncoder.encode(tempValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                tempValue = URLEncoder.encode(tempValue);
            }
            // URLEncoder writes spaces as '+', so they are rewritten to %20; a literal '+' was
            // already encoded as %2B and is not touched.
            if (!TextUtils.isEmpty(tempValue)) {
                tempValue = tempValue.replaceAll("\\+", "%20");
            }
            url = url.concat(tempValue);
        } else {
            url = url.concat(value);
        }
    }
}
