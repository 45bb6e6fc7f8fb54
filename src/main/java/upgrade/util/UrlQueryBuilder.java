/*
 * Joins a map into a query string in the map's iteration order, with '&' only between pairs; an
 * empty map gives "".
 */
package upgrade.util;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds "k1=v1&k2=v2" from a map, each key and value URL-encoded as UTF-8.
 */
public class UrlQueryBuilder {

    public static String build(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // A null value becomes empty, and URLEncoder writes a space as '+'. Example: {"a
                // b": "1&2", "c": null} gives "a+b=1%262&c=".
                query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
