/*
 * Drives CrashRecovery's launch check against its counter in shared preferences. Each check counts
 * one launch, and five checks without the main looper reaching the 5 s mark leave a count of 5.
 * The sixth check then clears the SDK config string, deletes the downgrade config file and removes
 * the counter. Advancing the looper by 5 s after a launch clears the count instead.
 */
package com.didi.security.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** Early deaths of the app are counted; the fifth in a row wipes the security SDK's config and downgrade switches. */
@RunWith(RobolectricTestRunner.class)
public class CrashRecoveryTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences counter = app.getSharedPreferences("wsg_crash_recovery", Context.MODE_PRIVATE);

    @Test
    public void theLaunchAfterFiveEarlyDeathsRecovers() {
        // recovered is a static field shared by every test in the process, so it is reset before
        // counting starts.
        CrashRecovery.recovered = false;
        SharedPreferences conf = app.getSharedPreferences("wsgsdk", Context.MODE_PRIVATE);
        conf.edit().putString("wsg_conf", "{}").commit();
        DowngradeApolloHelper.writeFile(app, DowngradeApolloHelper.CONFIG_FILE, "{\"sdkDowngrade\":true}");
        for (int i = 0; i < 5; i++) {
            new CrashRecovery(app).checkCrashTimes(); // each launch dies before 5 s
        }
        // The looper is never advanced between these checks, so none of them reaches the 5 s mark
        // and the count climbs to 5.
        assertEquals(5, counter.getInt("wsg_crash_times", 0));

        // The sixth launch finds a count of 5, so it wipes the config and switches instead of
        // counting further.
        new CrashRecovery(app).checkCrashTimes();
        assertNull(conf.getString("wsg_conf", null));
        assertFalse(new File(app.getFilesDir(), DowngradeApolloHelper.CONFIG_FILE).exists());
        assertFalse(counter.contains("wsg_crash_times"));
    }

    @Test
    public void aLaunchThatLivesFiveSecondsClearsTheCount() {
        new CrashRecovery(app).checkCrashTimes();
        assertEquals(1, counter.getInt("wsg_crash_times", 0));
        // Advancing the shadow main looper by 5 s runs the clearing work the check scheduled,
        // which removes the key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(counter.contains("wsg_crash_times"));
    }
}
