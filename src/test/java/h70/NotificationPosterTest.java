/*
 * Posts a notification through the poster singleton and checks what the system shows. The builder
 * carries the channel, tag, label and sort index. post answers through a callback with a success
 * flag, the builder and an argument list, so the test waits on a latch before it looks at the
 * notification manager. tearDown clears the builder so the singleton starts empty for the next
 * test.
 */
package h70;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import h70.NotificationBuilders.ExtendedNotificationBuilder;

/** The poster hands its builder to the dispatcher, which shows the notification under the builder's tag. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPosterTest {

    @After
    public void tearDown() {
        NotificationPoster.getInstance().setBuilder(null);
    }

    @Test
    public void postShowsTheBuiltNotificationAndReportsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created first so that the builder's channel id names one that exists.
        manager.createNotificationChannel(new NotificationChannel("orders", "orders", NotificationManager.IMPORTANCE_DEFAULT));
        ExtendedNotificationBuilder builder = new ExtendedNotificationBuilder(context, "orders")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("New order")
                .setTag("order")
                .setLabel("grab")
                .setSortIndex(7);

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Boolean> success = new AtomicReference<>();
        AtomicReference<List<String>> args = new AtomicReference<>();
        NotificationPoster.getInstance().setBuilder(builder).post((ok, b, a) -> {
            success.set(ok);
            args.set(a);
            done.countDown();
        });
        // post answers asynchronously; the latch waits up to 60 seconds, and the assert fails if
        // no callback comes.
        assertTrue(done.await(60, TimeUnit.SECONDS));

        assertTrue(success.get());
        assertEquals("order", args.get().get(0));
        assertEquals("grab", args.get().get(1));
        // The notification is looked up under the builder's tag, with its sort index 7 as the id.
        Notification shown = Shadows.shadowOf(manager).getNotification("order", 7);
        assertNotNull(shown);
        assertEquals("New order", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void withoutABuilderNothingIsShown() {
        AtomicReference<Boolean> success = new AtomicReference<>();
        NotificationPoster.getInstance().setBuilder(null).deliver((ok, b, a) -> success.set(ok));
        // The flag is read right away, so deliver must call back before it returns; with no
        // builder it reports false.
        assertFalse(success.get());
    }
}
