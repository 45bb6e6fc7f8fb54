/*
 * Calls the shared LoadingHelper singleton against a plain FragmentActivity and inspects the
 * dialog it raises through Robolectric's record of the latest dialog. showLoading and hideLoading
 * take effect only after the main looper idles, so each call is followed by idling before anything
 * is asserted.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.LoadingHelper;
import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The business SDK's loading indicator shows the app's own loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void loadingOfAPageIsTheAppsLoadingDialogUntilHidden() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        LoadingHelper.getInstance().showLoading(page, false);
        shadowOf(Looper.getMainLooper()).idle();

        // getLatestDialog gives the last dialog shown in this test; it must be the app's
        // LoadingDialog with the SDK loading string in tv_msg.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        assertEquals(page.getString(R.string.hh_main_driver_sdk_loading),
                ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());

        // Hiding by activity dismisses the same dialog instance that was shown for that activity.
        LoadingHelper.getInstance().hideLoading(page);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
