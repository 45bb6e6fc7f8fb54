/*
 * Shows the password-error dialog through AlertHelper on a real activity and reads the static
 * dialog field to check the message, the button row and how taps are routed. The dialog is held
 * statically, so tearDown dismisses it and clears the field to keep it from leaking into later
 * tests.
 */
package app.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.pay.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The password-error alert: its message, two buttons with a divider, each tap to its listener. */
@RunWith(RobolectricTestRunner.class)
public class AlertHelperTest {

    @After
    public void tearDown() {
        AlertHelper.dismiss();
        AlertHelper.dialog = null;
    }

    @Test
    public void passwordErrorShowsTwoButtonsThatTellTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> taps = new ArrayList<>();
        AlertHelper.showPasswordError(activity, v -> taps.add("retry"), v -> taps.add("forget"));
        // Runs queued main-looper work so the dialog is fully shown before it is inspected.
        ShadowLooper.idleMainLooper();

        assertTrue(AlertHelper.dialog.isShowing());
        assertEquals("密码错误，请重试",
                ((TextView) AlertHelper.dialog.findViewById(R.id.fin_pay_alert_message)).getText().toString());
        LinearLayout buttons = AlertHelper.dialog.findViewById(R.id.fin_pay_alert_btnlayout);
        // The three children are the two buttons with the divider between them, so the second
        // button sits at index 2 and the first at index 0.
        assertEquals(3, buttons.getChildCount());
        assertEquals("忘记密码", ((TextView) buttons.getChildAt(2)).getText().toString());
        buttons.getChildAt(2).performClick();
        buttons.getChildAt(0).performClick();
        // Taps are recorded in click order, so the second button firing "forget" and the first
        // firing "retry" shows each listener is bound to its own button.
        assertEquals(List.of("forget", "retry"), taps);
    }
}
