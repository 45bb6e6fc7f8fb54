/*
 * Collects small checks of shared helpers: the pooled and scheduled executors, two id generators,
 * a date label formatter and the service manager's provider lookup. Each test stands alone and
 * shares no state with the others.
 */
package x10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import provider.SwitchProvider;
import service.ServiceManager;

/**
 * Robolectric supplies the Android classes that the formatter and the service manager use.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPoolsTest {

    @Test
    public void pooledAndScheduledTasksRun() throws Exception {
        // Two counts are expected: one from the pooled task and one from the scheduled task.
        CountDownLatch ran = new CountDownLatch(2);
        PooledRunnable.execute(ran::countDown);
        // A null task must be accepted without throwing and adds no count.
        PooledRunnable.execute(null);
        SchedulerHolder.getInstance().schedule(ran::countDown, 10);
        // Waits up to 5 seconds for both tasks; false here means one never ran.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void idsCarryTimeAndCountAndNeverRepeat() {
        String a = q30.IdFactory.generateId(0x01020304, 7);
        String b = q30.IdFactory.generateId(0x01020304, 7);
        // 32 characters: characters 8 to 16 hold the first argument as 8 hex digits, the last two
        // the second argument as 2 hex digits.
        assertEquals(32, a.length());
        assertEquals("01020304", a.substring(8, 16));
        assertEquals("07", a.substring(30));
        // With the same inputs, the remaining characters must still differ between two calls.
        assertNotEquals(a.substring(0, 8) + a.substring(16), b.substring(0, 8) + b.substring(16));
    }

    @Test
    public void idGeneratorMakesDistinctHexIdsWithoutAnAddress() {
        // Works with a null argument and still gives 32 lowercase hex characters.
        String a = o50.IdGenerator.generateId(null);
        assertEquals(32, a.length());
        assertTrue(a.matches("[0-9a-f]+"));
        assertNotEquals(a, o50.IdGenerator.generateId(null));
    }

    @Test
    public void dateLabelShowsTodayInTheChineseForm() {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(2026, java.util.Calendar.DECEMBER, 14);
        android.content.res.Resources res = org.robolectric.RuntimeEnvironment.getApplication().getResources();
        // With the Chinese locale and true, the month and day are followed by the today label;
        // with the UK locale and false, the English month abbreviation is followed by the weekday
        // name.
        assertEquals("12月14日 今天", ru.TimeWheelModel.formatDateLabel(res, day, java.util.Locale.CHINA, true));
        assertEquals("Dec14日 Monday", ru.TimeWheelModel.formatDateLabel(res, day, java.util.Locale.UK, false));
    }

    @Test
    public void serviceManagerKeepsTheFirstRegisteredProvider() {
        ServiceManager manager = new ServiceManager();
        SwitchProvider first = manager.getService(SwitchProvider.class);
        // The provider comes from the registration for this interface.
        assertTrue(first instanceof v6.XApolloSwitchProvider);
        // A second lookup returns the cached first instance rather than creating another.
        assertSame(first, manager.getService(SwitchProvider.class));
        // A type with no registered provider gives null rather than an error.
        assertNull(manager.getService(Runnable.class));
    }
}
