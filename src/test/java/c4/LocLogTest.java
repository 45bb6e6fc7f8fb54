/*
 * Checks that LocLog writes formatted info lines under the "locbusiness" tag, as captured by
 * Robolectric's ShadowLog, drops verbose lines, and leaves LogHelper.logger set.
 */
package c4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The location business log goes to the named logger of the logging SDK; verbose output stays off. */
@RunWith(RobolectricTestRunner.class)
public class LocLogTest {

    @Test
    public void locationLogLinesReachTheLocBusinessLogger() {
        LocLog.logInfo("fix %d m", 12);
        LocLog.logVerbose("hidden");
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("locbusiness");
        // Only one line is captured, so the verbose call produced nothing.
        assertEquals(1, items.size());
        assertEquals(Log.INFO, items.get(0).type);
        // The format is applied before logging: "fix %d m" with 12 gives "fix 12 m".
        assertEquals("fix 12 m", items.get(0).msg);
        assertTrue(o50.LogHelper.logger != null);
    }
}
