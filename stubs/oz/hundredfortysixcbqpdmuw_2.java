// Stand-in for the network foundation's request body under its short name: bytes (or a text's UTF-8 bytes) sent with their content type.
package oz;

import com.didichuxing.foundation.net.http.HttpBody;

import java.nio.charset.StandardCharsets;

public class hundredfortysixcbqpdmuw_2 extends HttpBody.ByteArrayEntity {

    public hundredfortysixcbqpdmuw_2(nz.hundredfortysixrvseh_2 contentType, byte[] content) {
        super(String.valueOf(contentType), content);
    }

    public hundredfortysixcbqpdmuw_2(String contentType, String content) {
        super(contentType, content == null ? null : content.getBytes(StandardCharsets.UTF_8));
    }

    public static hundredfortysixcbqpdmuw_2 newInstance(nz.hundredfortysixrvseh_2 contentType, byte[] content) {
        return new hundredfortysixcbqpdmuw_2(contentType, content);
    }

    /** A body holding the text. */
    public static hundredfortysixcbqpdmuw_2 newInstance(String contentType, String content) {
        return new hundredfortysixcbqpdmuw_2(contentType, content);
    }
}
