package net.norvilor

import android.text.TextUtils
import java.net.URLDecoder

/**
 * Parses the given URL to fetch the query value mapping and extract only valid pairs.
 *
 * @param url URL address
 * @return a key-value pair array. Key at index 0 is the mapping of query keys and key at index 1
 * is the mapping of query values.
 */
public fun splitQuery(url: String): Array<String> {
    val keyedList: Array<String> = arrayOf("","")

    // Well, this could not be parsed properly.
    if (TextUtils.isEmpty(url)) {
        // An empty url yields two empty strings, not "&". Otherwise each result starts with "&".
        return keyedList
    }

    // Both start with "&" so that every entry ends up enclosed in "&" separators.
    val queryKeysString = StringBuilder("&")
    val queryValuesString = StringBuilder("&")
    val qmarkIdx = url.indexOf("?")
    if (qmarkIdx >= 0 && url.length > qmarkIdx + 1) {
        val queryPart = url.substring(qmarkIdx + 1)
        val parts = queryPart.split("&".toRegex()).toTypedArray()
        for (part in parts) {
            val eqIdx = part.indexOf("=")
            // Parts without "=" or with nothing after it are skipped whole. For example,
            // "x?a=1&b&c=2" gives ["&a&c&", "&1&2&"].
            if (eqIdx >= 0 && part.length > eqIdx + 1) {
                try {
                    // Key and value are decoded separately, so a decode failure or an empty key
                    // drops only that half. The two strings can then differ in entry count.
                    val key = URLDecoder.decode(part.substring(0, eqIdx), "UTF-8")
                    if (!TextUtils.isEmpty(key)) {
                        queryKeysString.append(key).append("&")
                    }
                } catch (x: Throwable) {
                }

                try {
                    val value = URLDecoder.decode(part.substring(eqIdx + 1), "UTF-8")
                    if (!TextUtils.isEmpty(value)) {
                        queryValuesString.append(value).append("&")
                    }
                } catch (x: Throwable) {
                }
            }
        }

    }

    keyedList[0] = queryKeysString.toString()
    keyedList[1] = queryValuesString.toString()
    return keyedList
}
