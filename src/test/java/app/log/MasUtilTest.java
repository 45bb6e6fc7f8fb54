/*
 * Checks MasUtil's per-key daily counters stored through MasUtil.prefs. initPrefs runs before any
 * counting, incrementDailyCount adds one for today, and isDailyLimitReached compares today's count
 * with a limit. The static SdkConfig.writeSynchronously flag is turned on where a test reads its
 * writes back right away, and it is reset after each test so it can't leak into others.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.SdkConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quality SDK's daily counters, kept in its preferences. */
@RunWith(RobolectricTestRunner.class)
public class MasUtilTest {

    @After
    public void tearDown() {
        SdkConfig.writeSynchronously = false;
    }

    @Test
    public void dailyCountReachesItsLimitAndAnOldDayStartsAgain() {
        SdkConfig.writeSynchronously = true;
        MasUtil.initPrefs(RuntimeEnvironment.getApplication());
        assertFalse(MasUtil.isDailyLimitReached("upload", 1));
        MasUtil.incrementDailyCount("upload");
        MasUtil.incrementDailyCount("upload");
        // Two increments reach limit 2 but not limit 3, so a limit counts as reached once the
        // count is at least that limit.
        assertTrue(MasUtil.isDailyLimitReached("upload", 2));
        assertFalse(MasUtil.isDailyLimitReached("upload", 3));

        // a count kept for an earlier day does not count today
        MasUtil.prefs.putLong("upload", MasUtil.prefs.getLong("upload") - 1);
        assertFalse(MasUtil.isDailyLimitReached("upload", 1));
        // After the older day is ignored, one increment reaches limit 1 but not limit 2, so
        // counting restarts from zero for today.
        MasUtil.incrementDailyCount("upload");
        assertTrue(MasUtil.isDailyLimitReached("upload", 1));
        assertFalse(MasUtil.isDailyLimitReached("upload", 2));
        assertEquals("1.50KB", MasUtil.formatSize(1536));
    }

    @Test
    public void twoQuickCountsOnOneDayBothCount() {
        // This test leaves writeSynchronously false, so both quick increments must still be seen
        // by the read that follows.
        MasUtil.initPrefs(RuntimeEnvironment.getApplication());
        MasUtil.incrementDailyCount("report");
        MasUtil.incrementDailyCount("report");
        assertTrue(MasUtil.isDailyLimitReached("report", 2));
    }
}
