/*
 * Builds a FailureFragment through newInstance with a title, a hint and a ViewColor, then attaches
 * it to a FragmentActivity's content view and drains the main looper so its view exists. It checks
 * that the title is shown, that the recapture button's text takes the theme colour, and that a
 * back key press is consumed. Both buttons must reach the listener, once per click and in click
 * order.
 */
package security.guide.fail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.ocr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The identity check's failure page shows why, in the check's colours; its two buttons tell the listener and back does not leave it. */
@RunWith(RobolectricTestRunner.class)
public class FailureFragmentTest {

    @Test
    public void showsTheFailureAndTellsTheChosenButton() {
        GuideResponseResult.ViewColor color = new GuideResponseResult.ViewColor();
        color.themeColor = "#FF6435";
        color.gradientStartColor = "#FF8A3C";
        color.gradientEndColor = "#FF5A2E";
        // Colours are given as hex strings; the theme colour is compared after Color.parseColor,
        // and the gradient colours are not asserted here.
        FailureFragment page = FailureFragment.newInstance("识别失败", "请正对镜头", color);
        List<String> chosen = new ArrayList<>();
        // The listener field is set directly, before the fragment is attached.
        page.listener = new FailureFragment.FailureListener() {
            @Override
            public void onRecapture() {
                chosen.add("recapture");
            }

            @Override
            public void onIKnow() {
                chosen.add("iknow");
            }
        };
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously; the following idle runs anything it
        // posted to the main looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View view = page.getView();
        assertEquals("识别失败", ((TextView) view.findViewById(R.id.fail_title)).getText().toString());
        assertEquals(Color.parseColor("#FF6435"), page.recaptureButton.getCurrentTextColor());
        // true means a view consumed the back press, so back does not leave the page.
        assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        page.recaptureButton.performClick();
        page.iknowButton.performClick();
        // One entry per click, in the order clicked.
        assertEquals(List.of("recapture", "iknow"), chosen);
    }
}
