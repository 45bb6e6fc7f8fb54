/*
 * Checks the two request helpers: appending tracking ids to a URL and gzip-compressing a body. The
 * URL test parses the result to show the original query is kept and the caller, span and log ids
 * are added with fixed digit lengths; empty or null input gives null or an empty string. The gzip
 * test decompresses the output with the JDK's reader to prove a round trip, and an empty body
 * gives null.
 */
package w4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/** Tracking ids added to a request URL, and the gzip of a request body. */
@RunWith(RobolectricTestRunner.class)
public class EncodeUtilsTest {

    @Test
    public void urlGetsCallerAndTwelveDigitSpanAndLogIds() {
        // The URL already has a query, so the ids must be appended to it rather than start a new
        // one.
        Uri uri = Uri.parse(EncodeUtils.appendTrackingParams("http://127.0.0.1/route?x=1",
                RuntimeEnvironment.getApplication()));
        assertEquals("1", uri.getQueryParameter("x"));
        assertEquals("android.sdk", uri.getQueryParameter("caller_id"));
        assertTrue(uri.getQueryParameter("span_id").matches("\\d{12}"));
        assertTrue(uri.getQueryParameter("log_id").matches("\\d{24}"));
        // An empty URL gives null, not an unchanged empty string.
        assertNull(EncodeUtils.appendTrackingParams("", RuntimeEnvironment.getApplication()));
        assertEquals("", EncodeUtils.generateId(null));
    }

    @Test
    public void gzipRoundTripsAndEmptyGivesNull() throws Exception {
        byte[] body = "route request body".getBytes(StandardCharsets.UTF_8);
        // Decompressing with the standard GZIP reader proves the output is a valid gzip stream,
        // not just non-empty bytes.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(EncodeUtils.gzip(body)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[64];
        // read returns -1 at the end of the stream; with a 64-byte buffer it never returns 0, so
        // the > 0 check ends the loop only there.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        assertArrayEquals(body, out.toByteArray());
        assertNull(EncodeUtils.gzip(new byte[0]));
        // Random hex is exactly 16 lowercase digits.
        assertTrue(EncodeUtils.generateRandomHex().matches("[0-9a-f]{16}"));
    }
}
