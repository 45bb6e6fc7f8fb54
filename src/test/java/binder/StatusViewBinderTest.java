/*
 * Binds StatusModels.Item values through a MultiTypeAdapter that has StatusViewBinder registered,
 * then reads the holder's StatusItemBinding to check what was shown. The bind helper creates a new
 * holder for each position. The avatar test reuses one holder for two positions to check that
 * binding an item undoes the look of the item bound before it. Clicks go through Robolectric's
 * shadow application, which records started intents for the test to read.
 */
package binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ralbera.StatusItemBinding;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;

import java.util.Arrays;
import java.util.Collections;

import me.drakeet.multitype.MultiTypeAdapter;
import model.StatusModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A status card shows one or two figures by their count, and its detail opens its link only when it has one. */
@RunWith(RobolectricTestRunner.class)
public class StatusViewBinderTest {

    @Test
    public void showsOneOrTwoFiguresAndOpensTheDetailLink() {
        Application app = RuntimeEnvironment.getApplication();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(StatusModels.Item.class, new StatusViewBinder(app));
        // Entries are the figures on a card: an item with two entries uses the double layout, and
        // an item with one entry uses the single layout.
        StatusModels.Entry orders = new StatusModels.Entry("12", "orders", "today", null);
        StatusModels.Entry income = new StatusModels.Entry("340", "income", "today", null);
        // The first item has a detail with a link, two entries and an avatar color. The second has
        // null as its third text, a detail whose link is null, one entry and no avatar.
        adapter.setItems(Arrays.asList(
                new StatusModels.Item("online", "Listening", "since 8:00",
                        new StatusModels.Detail("{3} orders near you", "See more", "https://127.0.0.1/status", null),
                        Arrays.asList(orders, income), new StatusModels.Avatar(null, "#3366FF")),
                new StatusModels.Item("rest", "Resting", null, new StatusModels.Detail(null, "No link", null, null),
                        Collections.singletonList(orders), null)));

        StatusItemBinding two = bind(adapter, 0);
        assertEquals("Listening", two.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, two.layoutDouble.getVisibility());
        assertEquals(View.GONE, two.layoutSingle.getVisibility());
        // tvValue2 shows the second entry's value, 340, so entries fill the double layout in list
        // order.
        assertEquals("340", two.tvValue2.getText().toString());
        two.clickArea.performClick();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        // The click opens HybridActivity with the detail's link passed as EXTRA_URL.
        assertEquals("https://127.0.0.1/status", opened.getStringExtra(HybridActivity.EXTRA_URL));

        StatusItemBinding one = bind(adapter, 1);
        assertEquals(View.VISIBLE, one.layoutSingle.getVisibility());
        assertEquals(View.GONE, one.layoutDouble.getVisibility());
        assertEquals("12", one.tvValue.getText().toString());
        // tvDetail is gone for this item, whose detail has null as both its first text and its
        // link.
        assertEquals(View.GONE, one.tvDetail.getVisibility());
        one.clickArea.performClick();
        // With no link, the click starts no activity at all.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anItemWithoutAnAvatarDropsTheAvatarLookOfTheHoldersLastItem() {
        Application app = RuntimeEnvironment.getApplication();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(StatusModels.Item.class, new StatusViewBinder(app));
        adapter.setItems(Arrays.asList(
                new StatusModels.Item("online", "Listening", null, null, null, new StatusModels.Avatar(null, "#3366FF")),
                new StatusModels.Item("rest", "Resting", null, null, null, null)));
        // One holder is created and bound twice, as RecyclerView does when it recycles a view, so
        // anything left over from item 0 would show on item 1.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app), adapter.getItemViewType(0));
        StatusItemBinding binding = ((StatusViewBinder.StatusViewHolder) holder).getBinding();
        // The text size before any bind is the plain size that item 1 must get back.
        float plainSize = binding.tvTitle.getTextSize();

        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // After item 1 the title is back to its plain size and isn't bold, and bgView has no
        // background, so the avatar look of item 0 is fully cleared.
        assertEquals(plainSize, binding.tvTitle.getTextSize(), 0f);
        assertFalse(binding.tvTitle.getTypeface() != null && binding.tvTitle.getTypeface().isBold());
        assertNull(binding.bgView.getBackground());
    }

    /**
     * Each call makes a new holder in a fresh parent, so the results of one position can't leak
     * into another.
     */
    private static StatusItemBinding bind(MultiTypeAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((StatusViewBinder.StatusViewHolder) holder).getBinding();
    }
}
