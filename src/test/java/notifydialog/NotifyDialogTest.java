/*
 * Checks NotifyDialog's chained setters, show and primary button. Title and message appear in
 * dialog_title and dialog_msg. Clicking main_btn runs the primary action, then the dismiss
 * listener, and the underlying dialog stops showing.
 */
package notifydialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.didi.safety.onesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The notice sheet shows what it was given; a button runs its action, closes the sheet and runs the close action. */
@RunWith(RobolectricTestRunner.class)
public class NotifyDialogTest {

    @Test
    public void primaryButtonRunsItsActionAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = new ArrayList<>();
        // The setters return the NotifyDialog itself, which is what lets them chain.
        NotifyDialog dialog = new NotifyDialog(activity)
                .setTitle("NFC")
                .setMessage("Hold the card to the phone")
                .setPrimaryButton("Read", () -> got.add("primary"));
        dialog.setOnDismissListener(() -> got.add("closed"));
        dialog.show();

        // dialog.dialog is the underlying Android dialog, so views are found through it after
        // show.
        assertEquals("NFC", ((TextView) dialog.dialog.findViewById(R.id.dialog_title)).getText().toString());
        TextView msg = dialog.dialog.findViewById(R.id.dialog_msg);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals("Hold the card to the phone", msg.getText().toString());
        // no secondary text: no secondary button
        assertEquals(View.GONE, dialog.dialog.findViewById(R.id.secondary_btn).getVisibility());

        TextView main = dialog.dialog.findViewById(R.id.main_btn);
        assertEquals("Read", main.getText().toString());
        assertTrue(dialog.dialog.isShowing());
        main.performClick();
        // Order matters: the action runs before the close listener, and each runs once.
        assertEquals(List.of("primary", "closed"), got);
        assertFalse(dialog.dialog.isShowing());
    }
}
