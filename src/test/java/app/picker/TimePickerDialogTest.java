/*
 * Shows a TimePickerDialog on an AppCompat activity, turns its day, hour and minute wheels by
 * index and confirms through the title bar. It then checks the time handed to the listener and
 * that the dialog has gone. open sets every option before show and idles the main looper, so the
 * wheels exist before a test reads them. at builds exact local times in a fixed month, so expected
 * and picked values compare to the millisecond.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/** The day/hour/minute wheel picker as a page shows it: wheels filled from now on, confirm reports the time. */
@RunWith(RobolectricTestRunner.class)
public class TimePickerDialogTest {
    private ActivityController<AppCompatActivity> page;
    private AppCompatActivity activity;
    /**
     * Boxed so it stays null until the listener fires; unboxing in the asserts then fails if
     * confirm never reported a time.
     */
    private Long picked;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = page.get();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Clearing first zeroes the seconds and milliseconds, which set() leaves untouched.
        c.clear();
        c.set(2026, Calendar.DECEMBER, day, hour, minute);
        return c.getTimeInMillis();
    }

    private TimePickerDialog open(long start, boolean now) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.setHasNow(now);
        dialog.setTitle("出发时间");
        dialog.setStartTime(start);
        dialog.setTimeListener(time -> picked = time);
        dialog.show(activity.getSupportFragmentManager(), "time");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void confirm(TimePickerDialog dialog) {
        // The confirm button is taken to be the title bar's last child, so adding a view after it
        // would change what this clicks.
        dialog.titleBar.getChildAt(dialog.titleBar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningTheWheelsAndConfirmingReportsThatTimeAndCloses() {
        TimePickerDialog dialog = open(at(14, 10, 5), true);
        // "now", today, tomorrow, the day after; today starts after 10:05
        assertEquals("现在", dialog.loadItems().get(0).getText());
        dialog.pickers[0].scrollToIndex(1);
        assertEquals("10", dialog.loadItems().get(1).getText());
        assertEquals("10", dialog.loadItems().get(2).getText());
        // tomorrow refills the hours from midnight
        dialog.pickers[0].scrollToIndex(2);
        // Hour index 8 counted from midnight is 08, and minute index 3 is 30, consistent with
        // ten-minute steps, so confirm reports the 15th at 08:30.
        dialog.pickers[1].scrollToIndex(8);
        dialog.pickers[2].scrollToIndex(3);
        confirm(dialog);
        assertEquals(at(15, 8, 30), (long) picked);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("time"));

        TimePickerDialog again = open(at(14, 10, 5), true);
        confirm(again);
        // Confirming with the day wheel left on the now item reports 0.
        assertEquals(0L, (long) picked);
    }

    @Test
    public void aFirstDayWithNoTimeLeftIsSkipped() {
        TimePickerDialog dialog = open(at(14, 23, 55), false);
        // At 23:55 no slot is left on the 14th, so the days start one later and the first slot of
        // the 15th, midnight, is picked.
        assertEquals(1, dialog.dayOffset);
        assertEquals(3, dialog.rootNodes.size());
        assertEquals(View.VISIBLE, dialog.titleBar.getVisibility());
        confirm(dialog);
        assertEquals(at(15, 0, 0), (long) picked);
        assertFalse(dialog.isAdded());
    }
}
