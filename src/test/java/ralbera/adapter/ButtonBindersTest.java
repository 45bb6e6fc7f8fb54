/*
 * Binds StateModel.Content items through a MultiTypeAdapter with either StrongButtonBinder or
 * SolidButtonBinder. It then reads the shared StrongButtonBinding back to check the title, the
 * content text, the button text and colour, and the link the button opens. The strong binder
 * removes the braces around part of the content and gives that part a colour span, while the solid
 * binder leaves the braces in the text. Opened links are read from the shadow application's next
 * started activity, which is null when nothing was started.
 */
package ralbera.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.ralbera.StrongButtonBinding;
import dl.StateModel;
import me.drakeet.multitype.MultiTypeAdapter;

/** The state-detection button cards bound in a list: title, text, the action button and its link. */
@RunWith(RobolectricTestRunner.class)
public class ButtonBindersTest {

    /**
     * Runs the registered binder for the item at position, then unwraps the binding from whichever
     * Holder type the adapter created.
     */
    private static StrongButtonBinding bind(MultiTypeAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        adapter.bindViewHolder(holder, position);
        // The cast follows the binder that was registered, so any other holder type throws
        // ClassCastException.
        return holder instanceof StrongButtonBinder.Holder ? ((StrongButtonBinder.Holder) holder).getBinding()
                : ((SolidButtonBinder.Holder) holder).getBinding();
    }

    @Test
    public void strongCardHighlightsItsTextAndItsButtonOpensTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        MultiTypeAdapter adapter = new MultiTypeAdapter(Arrays.asList(
                new StateModel.Content("offline", "Not listening", "Go {online} to get orders",
                        new StateModel.Action("Settings", "https://example.test/listen")),
                new StateModel.Content("busy", "Serving", "No action", null)));
        adapter.register(StateModel.Content.class, new StrongButtonBinder(app));
        FrameLayout parent = new FrameLayout(app);
        // One holder is created and bound twice, the way a recycled row is.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));

        StrongButtonBinding binding = bind(adapter, holder, 0);
        assertEquals("Not listening", binding.txTitle.getText().toString());
        assertEquals("Go online to get orders", binding.txContent.getText().toString());
        Spanned content = (Spanned) binding.txContent.getText();
        // Exactly one colour span exists, covering the word that had the braces, so "Go {online}
        // to get orders" becomes "Go online to get orders".
        assertEquals(1, content.getSpans(0, content.length(), ForegroundColorSpan.class).length);
        assertEquals(View.VISIBLE, binding.btSetting.getVisibility());
        assertEquals("Settings", binding.btSetting.getText().toString());
        // The strong card's button text is 0xFF333333, while the solid card's is white.
        assertEquals(0xFF333333, binding.btSetting.getCurrentTextColor());

        binding.btSetting.performClick();
        // Clicking starts an activity whose data string is the action's link.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://example.test/listen", opened.getDataString());

        // The same row recycled for an item without an action hides the button.
        assertEquals(View.GONE, bind(adapter, holder, 1).btSetting.getVisibility());
    }

    @Test
    public void solidCardShowsPlainTextAndAnEmptyLinkOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        MultiTypeAdapter adapter = new MultiTypeAdapter(Arrays.asList(
                new StateModel.Content("hot", "Hot area", "Go {online}", new StateModel.Action("Go", ""))));
        adapter.register(StateModel.Content.class, new SolidButtonBinder(app));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app), adapter.getItemViewType(0));

        StrongButtonBinding binding = bind(adapter, holder, 0);
        assertEquals("Go {online}", binding.txContent.getText().toString());
        assertEquals(Color.WHITE, binding.btSetting.getCurrentTextColor());
        binding.btSetting.performClick();
        // An empty link starts nothing, so no activity is queued.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
