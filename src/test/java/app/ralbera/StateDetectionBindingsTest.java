/*
 * Inflates each view-binding class for the state-detection cards in the application context and
 * checks that one bound view per card is non-null. This fails if a binding's layout cannot inflate
 * or lacks that view.
 */
package app.ralbera;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each state-detection card inflates its layout and finds every view it binds. */
@RunWith(RobolectricTestRunner.class)
public class StateDetectionBindingsTest {

    @Test
    public void everyCardBindsItsViews() {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        assertNotNull(AutoGrabItemBinding.inflate(inflater).tipsIcon);
        assertNotNull(FeatureTagItemBinding.inflate(inflater).tvFeatureHighlightText);
        // The head card is the only one inflated into a parent and attached to it.
        assertNotNull(HeadItemBinding.inflate(inflater, parent, true).txSummary);
        assertNotNull(OfflineHotmapCardBinding.inflate(inflater).navExtContainer);
        assertNotNull(StrongButtonBinding.inflate(inflater).btSetting);
    }
}
