// Stand-in for the I/O foundation's form serializer: writes a map body as URL-encoded form fields (an empty body for none).
package com.didichuxing.foundation.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FormSerializer implements Serializer<Object> {

    @Override
    public InputStream serialize(Object body) throws IOException {
        StringBuilder form = new StringBuilder();
        if (body instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) body).entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return new ByteArrayInputStream(form.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=utf-8";
    }
}
