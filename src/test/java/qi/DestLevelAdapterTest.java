/*
 * Builds the adapter over two levels, Near picked and Far not, then binds and clicks the Far row.
 * The test expects the click to flip the selected flags in the very list it passed in and to store
 * Far's title in the DestSelectionStore singleton.
 */
package qi;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.business.core.modesettings.DestSelectionStore;
import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.business.core.modesettings.model.RealItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Destination levels of the mode settings: a tap on a level not picked picks it alone and stores its title. */
@RunWith(RobolectricTestRunner.class)
public class DestLevelAdapterTest {

    /**
     * Builds a level whose desc is derived from its title, with selected set to 1 for a picked
     * level and 0 for one that is not.
     */
    private static RealItems.IsDirect level(String title, int selected) {
        RealItems.IsDirect level = new RealItems.IsDirect();
        level.title = title;
        level.desc = title + " desc";
        level.selected = selected;
        return level;
    }

    @Test
    public void tappingALevelPicksItAlone() {
        ArrayList<RealItems.IsDirect> levels = new ArrayList<>();
        levels.add(level("Near", 1));
        levels.add(level("Far", 0));
        DestLevelAdapter adapter = new DestLevelAdapter(RuntimeEnvironment.getApplication(), levels);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        DestLevelAdapter.LevelViewHolder far = adapter.onCreateViewHolder(parent, 0);
        // Position 1 is the Far level, which is not picked, so the click below has to change the
        // selection.
        adapter.onBindViewHolder(far, 1);
        assertEquals("Far", ((TextView) far.itemView.findViewById(R.id.dest_level_title)).getText().toString());

        far.itemView.performClick();
        assertEquals("Far", DestSelectionStore.INSTANCE.getSelectedTitle());
        assertEquals(0, levels.get(0).selected);
        assertEquals(1, levels.get(1).selected);
        // Resets the singleton store so other tests start with no stored title.
        DestSelectionStore.selectTitle(null);
    }
}
