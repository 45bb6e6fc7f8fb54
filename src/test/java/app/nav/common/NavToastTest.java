/*
 * Checks that NavToast's error toast shows its message in the tv_msg view of its own layout and
 * centers it. It also checks that the confirm toast shows nothing for empty text or a null
 * context, with ShadowToast recording the latest toast shown.
 */
package app.nav.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.nav.sdk.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavToastTest {

    @Test
    public void navigationToastShowsTheMessageInItsOwnLayoutAndDropsEmptyText() {
        Application app = RuntimeEnvironment.getApplication();

        NavToast.showErrorShort(app, "网络异常，请稍后重试");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("网络异常，请稍后重试", ((TextView) toast.getView().findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals(R.drawable.nav_toast_icon_sigh, NavToast.getSighIcon());

        // Clearing the recorded error toast means the null check below sees only what the two
        // confirm calls produced.
        ShadowToast.reset();
        NavToast.showConfirmShort(app, "");
        NavToast.showConfirmShort(null, "已切换路线");
        assertNull(ShadowToast.getLatestToast());
    }
}
