/*
 * Drives IdCardGuidePage inside a Robolectric FragmentActivity. init registers the callback, and
 * the page's views are then found by id in that activity. The setters fill the title and content,
 * style the read button and show the permission area. Taps on the read button and the back icon
 * reach the callback in the order they happen.
 */
package app.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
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

import app.nfc.guide.IdCardGuidePage;
import we.GuidePageCallback;

/** The ID-card reading guide page: its texts with their defaults, its button colour and its taps. */
@RunWith(RobolectricTestRunner.class)
public class IdCardGuidePageTest {

    @Test
    public void guidePageShowsItsTextsAndReportsTaps() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> taps = new ArrayList<>();
        IdCardGuidePage page = new IdCardGuidePage();
        page.init(activity, new GuidePageCallback() {
            @Override public void onReadIdCardClick() { taps.add("read"); }
            @Override public void onBackClick() { taps.add("back"); }
        });

        // A null title falls back to the default string resource.
        page.setTitleText(null);
        assertEquals(activity.getString(R.string.safety_jalnovel_eid_default_page_title),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        page.setContentText("贴近读取");
        assertEquals("贴近读取", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());

        GuideResponseResult.ViewColor color = new GuideResponseResult.ViewColor();
        color.gradientStartColor = "#112233";
        // The end colour cannot be parsed, yet the button must still get a gradient background
        // rather than failing.
        color.gradientEndColor = "not a colour";
        page.setButtonColor(color);
        assertTrue(page.readButton.getBackground() instanceof GradientDrawable);

        page.setPermissionVisible(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_permission).getVisibility());

        page.readButton.performClick();
        // The back icon is looked up on the activity, so the page's views sit in the activity's
        // own view hierarchy.
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(List.of("read", "back"), taps);
    }
}
