/*
 * Checks NotificationCompatHelper against Robolectric's notification manager. buildGroupSummary
 * turns the push builder's small icon into a summary for the given group. isNotificationActive
 * finds a posted notification by its group and id. A builder without a small icon gives no
 * summary, so the icon is set before the summary is built and posted.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import h70.NotificationBuilders;

/** The group summary takes the small icon of the push's builder, and an active notification is found by its id. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCompatHelperTest {

    @Test
    public void groupSummaryTakesTheBuildersIconAndActiveNotificationsAreFoundById() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationBuilders.ExtendedNotificationBuilder push = new NotificationBuilders.ExtendedNotificationBuilder(context);

        // a builder with no small icon gives no summary
        assertNull(NotificationCompatHelper.buildGroupSummary(context, "orders", push));

        // After setSmallIcon, the summary carries this icon's resource id, the group name and
        // FLAG_GROUP_SUMMARY.
        push.setSmallIcon(android.R.drawable.star_on, 2);
        Notification summary = NotificationCompatHelper.buildGroupSummary(context, "orders", push);
        assertNotNull(summary);
        assertEquals("orders", summary.getGroup());
        assertTrue((summary.flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        assertEquals(android.R.drawable.star_on, summary.getSmallIcon().getResId());

        NotificationManager manager = NotificationCompatHelper.getNotificationManager(context);
        // A null context gives a null manager.
        assertNull(NotificationCompatHelper.getNotificationManager(null));
        // A channel with this id is created before notify posts the summary under id 7.
        manager.createNotificationChannel(new NotificationChannel("Heytap PUSH", "push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(7, summary);
        assertTrue(NotificationCompatHelper.isNotificationActive(manager, "orders", 7));
        // Id 8 was never posted, so it is not active.
        assertFalse(NotificationCompatHelper.isNotificationActive(manager, "orders", 8));
    }
}
