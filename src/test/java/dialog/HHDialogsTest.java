/*
 * Shows several bottom-style dialog fragments in an AppCompatActivity and idles the main looper so
 * each one is created before its views are read. The tests cover the grab-fail countdown, image
 * size and text size on the image dialogs, text and highlighting on the notice dialog, and
 * dropping a dialog when its activity is recreated.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import bm.HHNoticeDialogFragment;
import ralbera.ui.LargeImageDialogFragment;
import ui.dialog.HotmapDialogFragment;

/**
 * Each test gets a fresh resumed activity from setUp, and its fragment manager hosts the dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class HHDialogsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The fragment commit is posted to the main looper, so the looper is idled before the dialog's
     * views exist.
     */
    private void show(HHDialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "hh");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogServiceProvider.DialogInfo info(String title, String content) {
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo();
        info.title = title;
        info.content = content;
        return info;
    }

    @Test
    public void grabFailCancelCountsDownFromSixAndClosesOnlyWhenItEnds() {
        DialogServiceProvider.DialogInfo info = info("抢单失败", "订单已被抢走");
        // The button is found later by a tag equal to its text "知道了". Its type is 2.
        info.button.add(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setText("知道了").setType(2).build());
        OrderGrabFailDialog dialog = new OrderGrabFailDialog(info);
        show(dialog);

        // Showing the dialog sets showHeader to 0 on the info object passed in.
        assertEquals(0, info.showHeader);
        TextView cancel = (TextView) dialog.getView().findViewWithTag("知道了");
        // The countdown starts at 6 seconds and is written onto the button's own text.
        assertEquals("知道了\n6秒后自动关闭", cancel.getText().toString());
        cancel.performClick();
        // The click does not close the dialog. After 3 simulated seconds the label reads 3, which
        // is 6 − 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(dialog.isAdded());
        assertEquals("知道了\n3秒后自动关闭", cancel.getText().toString());

        // Another 4 seconds brings the total to 7, past the 6-second countdown, so the dialog has
        // removed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void imageDialogsShowA150dpImageAndLargerText() {
        int side = activity.getResources().getDimensionPixelSize(com.didi.sdk.business.core.hotmap.R.dimen._150_dp);
        for (HHDialogFragment dialog : new HHDialogFragment[]{
                new HotmapDialogFragment(withIcon()), new LargeImageDialogFragment(withIcon())}) {
            show(dialog);
            assertEquals(side, dialog.getImageView().getLayoutParams().width);
            assertEquals(side, dialog.getImageView().getLayoutParams().height);
            // Expects 18sp, so the pixel size is 18 times scaledDensity, compared with a small
            // tolerance.
            assertEquals(18f * activity.getResources().getDisplayMetrics().scaledDensity, dialog.getTextView().getTextSize(), 0.01f);
            dialog.dismissAllowingStateLoss();
            // Each dialog is dismissed and the looper idled before the next one is shown in the
            // same activity.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void noticeShowsItsTextAndHighlightsTheChosenButton() {
        DialogServiceProvider.DialogInfo info = info("公告", "平台规则更新");
        info.button.add(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setText("查看").setHighlight(true).build());
        HHNoticeDialogFragment dialog = new HHNoticeDialogFragment(info);
        dialog.show(activity.getSupportFragmentManager(), "notice");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("公告", dialog.getTitleTextView().getText().toString());
        assertEquals("平台规则更新", dialog.getContentTextView().getText().toString());
        TextView first = dialog.getButtonView(0);
        assertEquals("查看", first.getText().toString());
        // The button marked highlight takes the colour from the shared DialogStyle instance.
        assertEquals(com.didi.sdk.business.api.DialogStyle.getInstance().getHighlightColor(), first.getCurrentTextColor());
        // Only one button was given, so the second button view is hidden.
        assertEquals(android.view.View.GONE, dialog.getButtonView(1).getVisibility());

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aDialogShownWhenTheActivityIsRecreatedClosesInsteadOfCrashing() {
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new HotmapDialogFragment(withIcon()).show(page.get().getSupportFragmentManager(), "hh");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() destroys the activity and builds a new one that restores saved fragments. The
        // test expects no dialog to be found under "hh" afterwards.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("hh"));
    }

    /**
     * Sets both a drawable and an icon URL, so the image view has content whichever of the two the
     * dialog uses.
     */
    private static DialogServiceProvider.DialogInfo withIcon() {
        DialogServiceProvider.DialogInfo info = info("热区", "前往热区接单");
        info.iconRes = android.R.drawable.ic_dialog_map;
        info.iconUrl = "http://127.0.0.1:9/hot.png";
        return info;
    }
}
