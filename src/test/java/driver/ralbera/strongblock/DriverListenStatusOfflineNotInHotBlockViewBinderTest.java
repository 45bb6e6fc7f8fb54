/*
 * Binds two list items through a MultiTypeAdapter that has the binder registered for
 * DriverListenStatusModel.Item, then inspects the binding of each created holder. The binder takes
 * a callback that receives the navigation target and a map type; the test captures both so the tap
 * can be checked afterwards. The first item carries a full area and drives the view checks and the
 * tap. The second has no area and shows that binding leaves the inflated defaults.
 */
package driver.ralbera.strongblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ralbera.ItemDriverListenOfflineBinding;

import com.didi.sdk.business.api.MapServiceProvider;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import me.drakeet.multitype.MultiTypeAdapter;
import model.DriverListenStatusModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offline card of the listen status list: the area, its features and at most three labels; its button navigates there. */
@RunWith(RobolectricTestRunner.class)
public class DriverListenStatusOfflineNotInHotBlockViewBinderTest {

    @Test
    public void bindsTheRecommendedAreaAndNavigatesThereOnTap() {
        // Both holders are written only by the binder's callback on tap, so they stay empty if the
        // click is swallowed.
        AtomicReference<MapServiceProvider.NavInfo> target = new AtomicReference<>();
        AtomicInteger mapType = new AtomicInteger();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(DriverListenStatusModel.Item.class,
                new DriverListenStatusOfflineNotInHotBlockViewBinder((navInfo, type) -> {
                    target.set(navInfo);
                    mapType.set(type);
                    // The callback is a Kotlin function type, so the Java lambda has to return
                    // Unit.
                    return kotlin.Unit.INSTANCE;
                }));

        DriverListenStatusModel.Item.RegionDetail.Label label = new DriverListenStatusModel.Item.RegionDetail.Label("busy", "#FF0000", "#1AFF0000");
        // The area has two features, the second with an empty value and a tip text, and the test
        // expects a row for each plus a visible icon on the second. Four copies of one label are
        // given so that the cap of three shown labels appears in the child count.
        DriverListenStatusModel.Item.RegionDetail area = new DriverListenStatusModel.Item.RegionDetail(
                39.9, 116.4, "North station", "2 km away", "Station road 1", null,
                Arrays.asList(new DriverListenStatusModel.Item.RegionDetail.ExtInfo("Orders", "12", "#00FF00", null, null),
                        new DriverListenStatusModel.Item.RegionDetail.ExtInfo("Wait", "", null, "Average wait", null)),
                Arrays.asList(label, label, label, label));
        adapter.setItems(Arrays.asList(
                new DriverListenStatusModel.Item("a1", "Go where orders are", area,
                        new DriverListenStatusModel.Item.Bubble("+20%"), "updated now"),
                new DriverListenStatusModel.Item("a2", "No area", null, null, null)));

        RecyclerView.ViewHolder holder = bind(adapter, 0);
        ItemDriverListenOfflineBinding binding =
                ((DriverListenStatusOfflineNotInHotBlockViewBinder.BinderViewHolder) holder).getBinding();
        assertEquals("Go where orders are", binding.titleText.getText().toString());
        assertEquals("North station", binding.nameText.getText().toString());
        assertEquals("+20%", binding.bubbleText.getText().toString());
        // One row per ExtInfo: two entries give two children.
        assertEquals(2, binding.llFeatures.getChildCount());
        View tipIcon = binding.llFeatures.getChildAt(1).findViewById(com.didi.sdk.business.core.statedetection.R.id.iv_icon);
        assertEquals(View.VISIBLE, tipIcon.getVisibility());
        // Four labels go in and three are shown, so the list is cut at three.
        assertEquals(3, binding.llLabels.getChildCount());
        assertEquals("busy", ((TextView) binding.llLabels.getChildAt(0)).getText().toString());

        // past the click guard's interval, so a click of an earlier test doesn't make this one a repeat
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(com.didi.sdk.tools.utils.DetectCallback.MIN_INTERVAL_MS));
        // The tap passes the area's coordinates and name to the callback, together with the map
        // type asserted below.
        binding.navView.performClick();
        assertNotNull(target.get());
        assertEquals(39.9, target.get().latitude, 0);
        assertEquals("North station", target.get().name);
        assertEquals(11, mapType.get());

        // A card without an area is left as inflated.
        ItemDriverListenOfflineBinding empty =
                ((DriverListenStatusOfflineNotInHotBlockViewBinder.BinderViewHolder) bind(adapter, 1)).getBinding();
        // The second item has no area, so its title keeps the inflated empty text even though a
        // title string is given.
        assertEquals("", empty.titleText.getText().toString());
    }

    /**
     * Creates and binds a holder the way RecyclerView would, with a bare FrameLayout as parent;
     * the view type comes from the item's registered class.
     */
    private static RecyclerView.ViewHolder bind(MultiTypeAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
