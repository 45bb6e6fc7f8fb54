// Stand-in for the network foundation's string request body under a short name: the text's UTF-8 bytes with its content type.
package oz;

import com.didichuxing.foundation.net.http.HttpBody;

import java.nio.charset.StandardCharsets;

public class hundredfortysixcbqpdmuw_2 extends HttpBody.ByteArrayEntity {

    public hundredfortysixcbqpdmuw_2(String contentType, String content) {
        super(contentType, content == null ? null : content.getBytes(StandardCharsets.UTF_8));
    }

    /** A body holding the text. */
    public static hundredfortysixcbqpdmuw_2 newInstance(String contentType, String content) {
        return new hundredfortysixcbqpdmuw_2(contentType, content);
    }
}
