/*
 * Starts the quiet security report collection and waits for the background worker to finish before
 * reading it. The report is read as plain JSON and its keys are compared with known values, and
 * the encrypt helper is checked with a single character.
 */
package wsg.quiet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quiet security report is collected once in the background and read when ready. */
@RunWith(RobolectricTestRunner.class)
public class QuietHelperTest {

    @Test
    public void initCollectsTheReportOnAWorkerAndItIsReadPlainOrEncoded() throws Exception {
        // init returns at once; collection runs on a worker, which sets the initialized flag when
        // done.
        assertTrue(QuietHelper.init(RuntimeEnvironment.getApplication()));
        // Polls the flag every 10 ms for up to 60 seconds, so a slow worker does not fail the test
        // at once.
        long end = System.currentTimeMillis() + 60_000;
        while (!QuietHelper.initialized && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // false asks for the plain report, which parses as a JSON object.
        JSONObject report = new JSONObject(QuietHelper.getResult(false));
        assertEquals("null", report.getString("a1"));
        assertEquals("0", report.getString("a4"));
        String files = RuntimeEnvironment.getApplication().getFilesDir().toString();
        // a2 holds a nested JSON object as a string, so it is parsed again before reading b2.
        assertEquals(files, new JSONObject(report.getString("a2")).getString("b2"));
        // Each byte is XORed with 7 before Base64: 'A' (0x41) becomes 0x46, "Rg==".
        assertEquals("Rg==", QuietHelper.encrypt("A").trim());
    }
}
