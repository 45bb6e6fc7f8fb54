// Stand-in for the security SDKs' multipart serializer: writes a call's body fields as a multipart form, files as file parts.
package serializer;

import com.didichuxing.foundation.io.Serializer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

public class MultipartSerializer implements Serializer<Map<String, Object>> {
    private String contentType = "multipart/form-data";

    @Override
    public InputStream serialize(Map<String, Object> fields) throws IOException {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            if (v instanceof File) {
                File f = (File) v;
                b.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
            } else if (v != null) {
                b.addFormDataPart(e.getKey(), String.valueOf(v));
            }
        }
        MultipartBody body = b.build();
        contentType = String.valueOf(body.contentType());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return new ByteArrayInputStream(buffer.readByteArray());
    }

    /** The multipart type with the boundary of the last body written. */
    @Override
    public String getContentType() {
        return contentType;
    }
}
