/*
 * Checks Log output captured by Robolectric's ShadowLog. A formatted message appears under its
 * tag, and nothing more appears once that tag's level is NONE.
 */
package app.logging4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.log.LogLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The SDK's log entry writes under its tag, formats arguments, and a tag set to NONE writes nothing. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @Test
    public void writesUnderTheTagUnlessTheTagIsSilenced() {
        ShadowLog.clear();
        Log.withTag("pay").info("bound %s in %d ms", "card", 12);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("pay");
        assertEquals(1, logs.size());
        // The message follows a bracketed prefix, so only the text from "] " onward is matched.
        assertTrue(logs.get(0).msg, logs.get(0).msg.contains("] bound card in 12 ms"));

        Log.getSettingsFor("pay").setLogLevel(LogLevel.NONE);
        Log.withTag("pay").error("dropped");
        // The count stays at 1: even an error-level call adds no entry once the tag is set to
        // NONE.
        assertEquals(1, ShadowLog.getLogsForTag("pay").size());
    }
}
