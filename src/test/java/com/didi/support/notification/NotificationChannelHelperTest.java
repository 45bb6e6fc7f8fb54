/*
 * Checks that asking NotificationChannelHelper for the business channel id creates that channel in
 * the system NotificationManager, with the expected name and high importance, and sets the
 * helper's created flag. It also checks that isChannelBlocked reads the channel's current
 * importance, so a channel later set to NONE counts as blocked.
 */
package com.didi.support.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Channels are made once, named from the app's R ids, and a channel the user turned off reads as blocked. */
@RunWith(RobolectricTestRunner.class)
public class NotificationChannelHelperTest {

    @Test
    public void businessChannelIsMadeOnceWithItsNameAndBlockedWhenTurnedOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the cached manager and the created flag makes getBusinessChannelId create the
        // channel again, even if an earlier test in the same process already did.
        NotificationChannelHelper.notificationManager = null;
        NotificationChannelHelper.businessChannelCreated = false;

        String id = NotificationChannelHelper.getBusinessChannelId(app);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = nm.getNotificationChannel(id);
        assertEquals("业务通知", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(NotificationChannelHelper.businessChannelCreated);
        assertFalse(NotificationChannelHelper.isChannelBlocked(id));

        // Saving the channel again with importance NONE leaves it in the state of a channel the
        // user has switched off, and isChannelBlocked must now report it.
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        nm.createNotificationChannel(channel);
        assertTrue(NotificationChannelHelper.isChannelBlocked(id));
    }
}
