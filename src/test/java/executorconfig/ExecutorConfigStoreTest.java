/*
 * Checks the round trip of ExecutorConfigStore through its SharedPreferences file, first with the
 * defaults it saves and then with four keys changed by hand.
 */
package executorconfig;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The executors' settings: the toggle's (defaults while it is off) are saved, and read back at the next start. */
@RunWith(RobolectricTestRunner.class)
public class ExecutorConfigStoreTest {

    @Test
    public void savesTheToggleSettingsAndReadsThemBack() {
        Context context = RuntimeEnvironment.getApplication();
        ExecutorConfigStore.INSTANCE.saveConfigToSp(context);
        assertEquals(ExecutorConfigStore.INSTANCE.defaultConfig(), ExecutorConfigStore.INSTANCE.loadFromSp(context));

        // apply updates the in-memory preferences at once, so loadFromSp below already sees the
        // new values.
        context.getSharedPreferences(ExecutorConfigStore.SP_CONFIG_NAME, Context.MODE_PRIVATE).edit()
                .putInt("io_max_size", 64).putLong("keep_alive_time", 3000L).putBoolean("trace", true)
                .putInt("strategy", 2).apply();
        // Only the four written values change; the other arguments are what loadFromSp yields for
        // the keys left alone.
        assertEquals(new ExecutorConfig(-1, 64, 128, 3000L, true, -1, -1, 2),
                ExecutorConfigStore.INSTANCE.loadFromSp(context));
    }
}
