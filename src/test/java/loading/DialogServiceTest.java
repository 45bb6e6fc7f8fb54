/*
 * Drives DialogService on Robolectric's paused main looper, stepping virtual time to the exact
 * millisecond around the timed close.
 */
package loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.peltelin.driver.R;

import dialog.LoadingDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The loading handle shows one dialog with the default tip, a timed show closes it after the
 * timeout, a new message replaces the text and dismiss drops a pending timed close.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogServiceTest {

    @Test
    public void timedShowClosesByItselfAndDismissDropsThePendingClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogService service = DialogService.create(activity, null, true, true, null);
        // The message view is read once here, and later assertions show that showMessage updates
        // this same view.
        TextView message = ((LoadingDialog) service.getInstance()).msgText;
        assertEquals(activity.getString(R.string.kf_default_loading_tips), message.getText().toString());

        service.show2(3000);
        assertTrue(service.isShowing());
        idleFor(2999);
        assertTrue(service.isShowing());
        // The close fires at exactly 3000 ms: the dialog still shows at 2999 ms and is gone one
        // millisecond later.
        idleFor(1);
        assertFalse(service.isShowing());

        service.show2(3000);
        // dismiss also cancels the pending timed close, which is why the dialog shown again below
        // outlives the 3000 ms delay.
        service.dismiss();
        service.showMessage("Uploading");
        assertEquals("Uploading", message.getText().toString());
        idleFor(5000);
        // showMessage brings the dialog back with no timer, so it is still showing after 5000 ms.
        assertTrue(service.isShowing());
        service.dismiss();
        assertFalse(service.isShowing());
    }

    private static void idleFor(long millis) {
        // Runs the main-looper tasks that fall due within this span of virtual time, so the test
        // never waits in real time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
