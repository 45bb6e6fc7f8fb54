/*
 * Moves headers between plain maps and an HttpURLConnection. applyHeaders writes request headers,
 * and generateHeadersMap turns response header fields into one string per name.
 */
package zb;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Headers of a plain HttpURLConnection request and response.
 */
public final class HttpUtil {

    private HttpUtil() {
    }

    public static void applyHeaders(HttpURLConnection connection, Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                // setRequestProperty replaces an earlier value of the same name and must run
                // before the connection is made; entries with a null name or value are skipped.
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
    }

    /** One value a header (several are joined by ", "); the status line (null name) is left out. */
    public static Map<String, String> generateHeadersMap(Map<String, List<String>> fields) {
        Map<String, String> headers = new HashMap<>();
        if (fields == null) {
            return headers;
        }
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            // HttpURLConnection reports the status line under a null name, which is skipped here.
            // Example: Set-Cookie with values a=1 and b=2 becomes "a=1, b=2", and an empty list
            // becomes "".
            if (field.getKey() != null && field.getValue() != null) {
                headers.put(field.getKey(), String.join(", ", field.getValue()));
            }
        }
        return headers;
    }
}
