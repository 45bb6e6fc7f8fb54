// Stand-in for the network foundation's map serializer: a body map as a multipart form when it holds a file, else as a URL-encoded form (built by OkHttp).
package oz;

import com.didichuxing.foundation.io.Serializer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

public class HashMapSerializer implements Serializer<Map<String, Object>> {
    private String contentType = "application/x-www-form-urlencoded";

    @Override
    public InputStream serialize(Map<String, Object> map) throws IOException {
        boolean hasFile = false;
        for (Object v : map.values()) {
            hasFile |= v instanceof File;
        }
        RequestBody body;
        if (hasFile) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : map.entrySet()) {
                Object v = e.getValue();
                if (v instanceof File) {
                    File f = (File) v;
                    mb.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
                } else if (v != null) {
                    mb.addFormDataPart(e.getKey(), String.valueOf(v));
                }
            }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if (e.getValue() != null) {
                    fb.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = fb.build();
        }
        contentType = String.valueOf(body.contentType());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return new ByteArrayInputStream(buffer.readByteArray());
    }

    @Override
    public String getContentType() {
        return contentType;
    }
}
