/*
 * Opens the order safety reminder through the helper in a real fragment activity, then checks that
 * it is shown by the registered dialog fragment with the expected message and that its positive
 * button removes it. Each step that changes fragments is followed by idling the main looper,
 * because fragment transactions and dialog dismissal are posted there and would not have happened
 * yet otherwise.
 */
package vj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;
import com.peltelin.driver.util.SystemInfoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A service dialog with no click listener is built by the registered fragment factory. */
@RunWith(RobolectricTestRunner.class)
public class DialogServiceImplTest {
    /**
     * A fresh controller per test, so no fragment from a previous test is left under the same tag.
     */
    private ActivityController<FragmentActivity> page;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Walks the activity back through its lifecycle so its fragments and dialogs are torn down
        // before the next test.
        page.pause().stop().destroy();
    }

    @Test
    public void orderSafetyReminderShowsAsTheFactorysFragmentAndItsButtonClosesIt() {
        FragmentActivity activity = page.get();
        SystemInfoHelper.showOrderSafetyDialog(activity);
        // Runs the posted fragment transaction; without it the lookup by tag below finds nothing.
        shadowOf(Looper.getMainLooper()).idle();

        // The helper shows its dialog under this fixed tag, which is also how the test later
        // proves it was removed.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("dialog_service");
        assertTrue(fragment instanceof DialogFragmentImpl);
        AlertDialog dialog = (AlertDialog) ((DialogFragmentImpl) fragment).getDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.hh_main_order_safety_message), message.getText().toString());

        // The reminder has no click listener, so closing it relies only on the button's default
        // dismissal.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Dismissal also removes the fragment itself, not just the visible dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_service"));
    }
}
