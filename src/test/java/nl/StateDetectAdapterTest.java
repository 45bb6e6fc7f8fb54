/*
 * Checks StateDetectAdapter binding one StateDetectModel.Item through a MultiTypeAdapter. It reads
 * title, detail and amount from ItemStateDetectBinding and requires the amount text to carry at
 * least one ForegroundColorSpan. After a tap on the detail and a drained main looper, the jump
 * callback must not have run and no toast may have been shown.
 */
package nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ralbera.ItemStateDetectBinding;
import dl.StateDetectModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * A state check row shows its title, its amount in the strong colour and its detail; a tap on the
 * detail waits for the assistant window, so with none in the app it reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StateDetectAdapterTest {

    @Test
    public void bindsTheRowAndATapWithoutAssistantReportsNothing() {
        List<Integer> jumped = new ArrayList<>();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The callback records the index it receives. It returns Unit.INSTANCE because it
        // implements a Kotlin function type from Java.
        adapter.register(StateDetectModel.Item.class, new StateDetectAdapter(index -> {
            jumped.add(index);
            return kotlin.Unit.INSTANCE;
        }));
        adapter.setItems(Collections.singletonList(new StateDetectModel.Item(3, "Listening mode", "15",
                new StateDetectModel.Detail("Check"))));

        // A throwaway parent is enough, since the holder is bound directly and never attached to a
        // RecyclerView.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        ItemStateDetectBinding binding = ((StateDetectAdapter.StateViewHolder) holder).getBinding();

        assertEquals("Listening mode", binding.title.getText().toString());
        assertEquals("Check", binding.detail.getText().toString());
        CharSequence amount = binding.amount.getText();
        assertEquals("15", amount.toString());
        // The cast requires amount to be Spanned; plain text would throw before the span count is
        // checked.
        assertTrue(((Spanned) amount).getSpans(0, amount.length(), ForegroundColorSpan.class).length > 0);

        binding.detail.performClick();
        // idle runs every task already due on the main looper, so anything the tap posted for now
        // has run before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(jumped.isEmpty());
        // getTextOfLatestToast is null only when no toast has been shown in this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
