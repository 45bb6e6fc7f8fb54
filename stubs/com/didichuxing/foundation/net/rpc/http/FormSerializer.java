// Stand-in for the network foundation's form serializer: writes a call's body map as URL-encoded form fields.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.io.Serializer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Joins the non-null map entries as UTF-8 URL-encoded key=value pairs separated by '&'; a null map
 * gives an empty stream.
 */
public class FormSerializer implements Serializer<Map<String, Object>> {

    @Override
    public InputStream serialize(Map<String, Object> fields) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (fields != null) {
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return new ByteArrayInputStream(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }
}
