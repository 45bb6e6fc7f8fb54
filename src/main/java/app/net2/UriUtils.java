/*
 * Static helpers for comparing and reading URIs. Normalizing keeps only a lowercased scheme, host
 * and path, so URIs that differ only in case, port, query or fragment end up as the same Uri. The
 * query helpers split the raw text by hand into an unmodifiable key-to-value map, and copyToBundle
 * can then copy that map into a Bundle.
 */
package app.net2;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class UriUtils {
  @NonNull
  public static Uri normalizeUri(Uri uri) {
    // A null URI yields the bare "://" Uri, which is also what normalizeUriString returns for
    // null.
    if (uri == null) {
      return Uri.parse("://");
    }
    return Uri.parse(nullToEmpty(uri.getScheme()).toLowerCase() + "://" + nullToEmpty(uri.getHost()).toLowerCase() + nullToEmpty(uri.getPath()).toLowerCase());
  }

  public static String nullToEmpty(String string) {
    return string == null ? "" : string;
  }

  public static boolean isNullOrEmpty(@Nullable CharSequence charSequence) {
    return charSequence == null || charSequence.length() == 0;
  }

  @NonNull
  public static Map<String, String> parseQuery(String query) {
    if (query == null) {
      return Collections.emptyMap();
    }
    // Only the text after the first '?' and before the first '#' is parsed, so this accepts either
    // a full URI string or a bare query.
    int index = query.indexOf("?");
    if (index != -1) {
      query = query.substring(index + 1);
    }
    index = query.indexOf("#");
    if (index != -1) {
      query = query.substring(0, index);
    }
    ArrayMap arrayMap = new ArrayMap();
    int i = 0;
    while (true) {
      // Each pass handles one pair, running from i up to the next '&' or the end of the text.
      int indexOf = query.indexOf('&', i);
      if (indexOf == -1) {
        indexOf = query.length();
      }
      int indexOf2 = query.indexOf('=', i);
      // An '=' found past the '&' belongs to a later pair, so this pair has no value and its key
      // runs up to the '&'.
      if (indexOf2 > indexOf || indexOf2 == -1) {
        indexOf2 = indexOf;
      }
      String substring = query.substring(i, indexOf2);
      // Empty keys are skipped, a repeated key keeps its last value, and values are not
      // URL-decoded. Tracing "?a=1&b&=2" gives a="1", then b="", and "=2" is dropped.
      if (!TextUtils.isEmpty(substring)) {
        String substring2;
        if (indexOf2 == indexOf) {
          substring2 = "";
        } else {
          substring2 = query.substring(indexOf2 + 1, indexOf);
        }
        arrayMap.put(substring, substring2);
      }
      i = indexOf + 1;
      // The loop stops once i moves past the end, so a trailing '&' adds nothing and an empty
      // query returns an empty map.
      if (i >= query.length()) {
        return Collections.unmodifiableMap(arrayMap);
      }
    }
  }

  /**
   * Returns the text before the first '?', the whole string when there is no '?', and null for
   * null. A fragment without a query is kept.
   */
  public static String stripQuery(String uri) {
    if (uri != null) {
      int index = uri.indexOf("?");
      if (index != -1) {
        return uri.substring(0, index);
      }
      return uri;
    }
    return null;
  }

  @NonNull
  public static Map<String, String> parseUriQuery(Uri uri) {
    if (uri == null) {
      return Collections.emptyMap();
    }
    String uriString = uri.toString();
    // Without a '?' there is no query; this check also stops parseQuery from reading the whole URI
    // as a single key.
    if (uriString.indexOf('?') == -1) {
      return Collections.emptyMap();
    }
    return parseQuery(uriString);
  }

  @NonNull
  public static Uri normalizeUriString(String uriString) {
    if (uriString == null) {
      return Uri.parse("://");
    }
    return normalizeUri(Uri.parse(uriString));
  }

  public static void copyToBundle(Bundle bundle, Map<String, String> map) {
    for (Map.Entry<String, String> entry : map.entrySet()) {
      // Keys already in the bundle are overwritten by same-named map entries.
      bundle.putString(entry.getKey(), entry.getValue());
    }
  }

  public static boolean hasUnsafeChars(String uri) {
    // Only word characters and '/' pass. Null and empty give false, "a/b_1" gives false and "a.b"
    // gives true.
    if (uri == null || uri.matches("[\\w/]*")) {
      return false;
    }
    return true;
  }
}
