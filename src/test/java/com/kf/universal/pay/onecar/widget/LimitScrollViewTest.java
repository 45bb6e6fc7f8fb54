/*
 * Measures a LimitScrollView that wraps one child of a chosen minimum height, and checks the cap
 * on its measured height. The Config qualifiers fix the screen at 800 dp high at mdpi. At mdpi one
 * dp is one pixel, so 120 dp can be subtracted from the pixel height directly. With an 800-pixel
 * screen the cap is 800 * 3 / 4 - 120 = 480.
 */
package com.kf.universal.pay.onecar.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pay sheet's scroll area grows with its content up to 3/4 of the screen less 120 dp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class LimitScrollViewTest {

    private static int measuredHeight(Context context, int contentHeight) {
        LimitScrollView view = new LimitScrollView(context);
        View content = new View(context);
        // The minimum height gives the wrapped child a fixed content height without any layout
        // resources.
        content.setMinimumHeight(contentHeight);
        view.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The spec is EXACTLY 800 pixels, yet the measured result follows the content or the cap.
        // This shows the view replaces the parent's height spec.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        return view.getMeasuredHeight();
    }

    @Test
    public void heightIsCappedAtThreeQuartersOfTheScreenLess120dp() {
        Context context = RuntimeEnvironment.getApplication();
        int screen = context.getResources().getDisplayMetrics().heightPixels;
        // Content shorter than the cap keeps its own height.
        assertEquals(100, measuredHeight(context, 100));
        // 2000 is above any cap this screen can give, so the result is the cap itself.
        assertEquals(screen * 3 / 4 - 120, measuredHeight(context, 2000));
    }
}
