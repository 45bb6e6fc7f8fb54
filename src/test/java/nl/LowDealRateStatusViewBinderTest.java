/*
 * Checks LowDealRateStatusViewBinder through a MultiTypeAdapter by binding three items and reading
 * their StatusItemBinding views. Two options fill the double layout, one fills the single layout,
 * and none hides both. Braces in the info text are dropped when shown, so "Rate {48%}" becomes
 * "Rate 48%". The tip and arrow appear, and a tap on the container opens HybridActivity with the
 * link in EXTRA_URL, only when the info has a link.
 */
package nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ralbera.StatusItemBinding;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import dl.LowDealRateModel;

import java.util.Arrays;
import java.util.Collections;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A low deal-rate card shows its options by their count, its tip and arrow only with a link, and a tap opens the link. */
@RunWith(RobolectricTestRunner.class)
public class LowDealRateStatusViewBinderTest {

    @Test
    public void showsOptionsByCountAndOpensTheLinkOnlyWhenThereIsOne() {
        Application app = RuntimeEnvironment.getApplication();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The binder is registered for the Item class, so getItemViewType maps every position here
        // to it.
        adapter.register(LowDealRateModel.Item.class, new LowDealRateStatusViewBinder(app));
        // The asserts tie these fields to views: the second string shows as tvTitle2 in the double
        // layout, the third as tvSingleValue in the single layout.
        LowDealRateModel.Option near = new LowDealRateModel.Option("near", "Short trips", "62%", "last week");
        LowDealRateModel.Option far = new LowDealRateModel.Option("far", "Long trips", "35%", "last week");
        adapter.setItems(Arrays.asList(
                new LowDealRateModel.Item("low_rate", "Low deal rate", "You skip many orders",
                        new LowDealRateModel.Info("Rate {48%}", "https://127.0.0.1/deal-rate", "How to improve"),
                        Arrays.asList(near, far)),
                new LowDealRateModel.Item("plain", "Deal rate", null,
                        new LowDealRateModel.Info("Rate 80%", null, "No link"), Collections.singletonList(near)),
                new LowDealRateModel.Item("none", "No options", null, null, null)));

        StatusItemBinding two = bind(adapter, 0);
        assertEquals("Low deal rate", two.tvTitle.getText().toString());
        // The info text arrives as "Rate {48%}" and is shown without the braces.
        assertEquals("Rate 48%", two.tvPrice.getText().toString());
        assertEquals(View.VISIBLE, two.tvTip.getVisibility());
        assertEquals(View.VISIBLE, two.ivMore.getVisibility());
        assertEquals(View.VISIBLE, two.llDouble.getVisibility());
        assertEquals(View.GONE, two.llSingle.getVisibility());
        // The second option, far, fills the second column.
        assertEquals("Long trips", two.tvTitle2.getText().toString());
        two.llContainer.performClick();
        // getNextStartedActivity also removes the intent it returns, so the later null check sees
        // only activities started after this point.
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("https://127.0.0.1/deal-rate", opened.getStringExtra(HybridActivity.EXTRA_URL));

        StatusItemBinding one = bind(adapter, 1);
        assertEquals(View.GONE, one.tvTip.getVisibility());
        assertEquals(View.GONE, one.ivMore.getVisibility());
        assertEquals(View.VISIBLE, one.llSingle.getVisibility());
        assertEquals("62%", one.tvSingleValue.getText().toString());
        one.llContainer.performClick();
        // An info with a null link opens nothing when tapped.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // A null info and a null option list bind without error, and both option layouts stay
        // hidden.
        StatusItemBinding none = bind(adapter, 2);
        assertEquals(View.GONE, none.llSingle.getVisibility());
        assertEquals(View.GONE, none.llDouble.getVisibility());
    }

    /**
     * Creates and binds a holder for one position under a throwaway parent. The cast fails if the
     * position is bound by any other binder.
     */
    private static StatusItemBinding bind(MultiTypeAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // Returns the binding so tests can read the views directly.
        return ((LowDealRateStatusViewBinder.LowDealRateStatusViewHolder) holder).getBinding();
    }
}
