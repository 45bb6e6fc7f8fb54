// Stand-in for the network foundation's request body under its short name: bytes sent with their content type.
package oz;

import com.didichuxing.foundation.net.http.HttpBody;

public class hundredfortysixcbqpdmuw_2 extends HttpBody.ByteArrayEntity {

    public hundredfortysixcbqpdmuw_2(nz.hundredfortysixrvseh_2 contentType, byte[] content) {
        super(String.valueOf(contentType), content);
    }

    public static hundredfortysixcbqpdmuw_2 newInstance(nz.hundredfortysixrvseh_2 contentType, byte[] content) {
        return new hundredfortysixcbqpdmuw_2(contentType, content);
    }
}
