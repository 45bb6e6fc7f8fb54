/*
 * Builds the tips bar in a bare Robolectric activity and binds it twice through the same exposure
 * callback: first with a filled tip, then with null. Each callback argument is appended to one
 * shared list, so the list's size after the second bind shows whether hiding the bar also reported
 * an exposure.
 */
package com.sdk.address.address.confirm.search.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.recsug.TipsBarInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The search tips bar shows the tip it is given and reports its exposure; with no tip it hides and reports nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchAddressTopTipViewTest {

    @Test
    public void aTipIsShownAndReportedAndNoTipHidesTheBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchAddressTopTipView bar = new SearchAddressTopTipView(activity);
        List<Boolean> exposures = new ArrayList<>();
        TipsBarInfo tips = new TipsBarInfo();
        tips.content = "前方路口为推荐上车点";
        tips.contentColor = "#333333";
        tips.clickable = "1";

        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        // The third argument is passed as null.
        bar.bind(tips, clickable -> {
            exposures.add(clickable);
            return Unit.INSTANCE;
        }, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("前方路口为推荐上车点", ((TextView) bar.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(View.GONE, bar.findViewById(R.id.tv_click).getVisibility());
        // Exactly one exposure, carrying false, is expected from this bind, with the tip's
        // clickable field set to "1" and the click label gone.
        assertEquals(List.of(false), exposures);

        bar.bind(null, clickable -> {
            exposures.add(clickable);
            return Unit.INSTANCE;
        }, null);
        assertEquals(View.GONE, bar.getVisibility());
        // The size stays 1 because binding null hides the bar without calling the exposure
        // callback again.
        assertEquals(1, exposures.size());
    }
}
