/*
 * Two null-tolerant string cleaners: URL encoding, and stripping of control characters.
 */
package app.util5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Makes device values safe to send as request parameters.
 */
public final class StringEncoder {
    private StringEncoder() {
    }

    /** URL-encodes the value as UTF-8; null gives "". */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c"; UTF-8 is a charset
            // every Java platform must support.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** Null gives "", otherwise the value without control characters and outer blanks. */
    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        // \p{Cntrl} matches the ASCII control characters, so "\tab\n " first becomes "ab " and
        // then "ab".
        return value.replaceAll("\\p{Cntrl}", "").trim();
    }
}
