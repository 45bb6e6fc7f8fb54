/*
 * Checks four pop-ups hosted by an AppCompatActivity: SingleChoiceDialog, WheelDialog,
 * sp.ImageMenuDialog and BottomViewDialog. The fragment dialogs are shown through the support
 * fragment manager. The main looper is idled after showing and after each action, since fragment
 * transactions run as posted tasks, and isAdded then tells whether a dialog is still attached. The
 * image menu is a popup window, so its state is read from isShowing right after each click.
 */
package nu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.base.privatelib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupDialogsTest {
    /**
     * A new, fully set-up activity per test, created in setUp.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Runs the tasks already due on the main looper, which includes pending fragment transactions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void singleChoiceListsItemsHighlightsTheSelectedOneAndClosesOnPick() {
        List<SingleChoiceDialog.Item> items = new ArrayList<>();
        for (String s : new String[]{"A", "B"}) {
            SingleChoiceDialog.Item item = new SingleChoiceDialog.Item();
            item.content = s;
            items.add(item);
        }
        // Only row B has min content, so its tv_min_content is the one expected to be visible.
        items.get(1).minContent = "fast";
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setTitle("Pick");
        dialog.setAdapter2(new SingleChoiceDialog.ItemAdapter(activity, items));
        // Index 1 marks row B as selected, which is why B is drawn in the recommend option colour.
        dialog.setSelectedIndex(1);
        int[] picked = {-1};
        dialog.setItemClickListener((parent, view, position, id) -> picked[0] = position);
        dialog.show(activity.getSupportFragmentManager(), "choice");
        idle();

        ListView list = dialog.listView;
        // Measure and layout give the list a size. The row checked below is built straight from
        // the adapter at position 1.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getAdapter().getView(1, null, list);
        TextView content = row.findViewById(R.id.tv_content);
        assertEquals("B", content.getText().toString());
        // The selected row's text must use the recommend option colour resource.
        assertEquals(activity.getResources().getColor(R.color.common_dialog_recommend_option_txt_color), content.getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_min_content).getVisibility());

        // Clicking position 1 reports 1 to the listener and, once the looper idles, removes the
        // dialog.
        list.performItemClick(row, 1, 0);
        idle();
        assertEquals(1, picked[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void wheelReportsTheConfirmedRowAndBackIsConsumedUnlessAllowed() {
        int[] confirmed = {-1};
        // Three rows under the title "Distance"; the listener records only a confirmation.
        WheelDialog dialog = WheelDialog.newInstance(Arrays.asList("1 km", "3 km", "5 km"), "Distance",
                new WheelDialog.Listener() {
                    @Override
                    public void onConfirmed(int selection) {
                        confirmed[0] = selection;
                    }

                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onSelectionChanged(int position) {
                    }
                });
        // Set before show, so the wheel opens on row 2, "5 km".
        dialog.setSelectedIndex(2);
        dialog.show(activity.getSupportFragmentManager(), "wheel");
        idle();
        assertEquals("Distance", dialog.titleView.getText().toString());
        assertEquals(2, dialog.getWheel().getSelectedIndex());

        android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        // After the back key the dialog is still added, so back was consumed and did not close it.
        dialog.getDialog().dispatchKeyEvent(back);
        idle();
        assertTrue(dialog.isAdded());

        // Confirm reports the wheel's current row, 2, and removes the dialog.
        dialog.confirmText.performClick();
        idle();
        assertEquals(2, confirmed[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void imageMenuReportsTheChosenEntryAndCancelCloses() {
        View anchor = activity.getWindow().getDecorView();
        // The decor view serves as the anchor; the menu entries are "Camera" and "Album".
        sp.ImageMenuDialog menu = new sp.ImageMenuDialog(activity, anchor, new String[]{"Camera", "Album"}, true);
        int[] chosen = {-1};
        boolean[] dismissed = {false};
        menu.setItemClickListener(index -> chosen[0] = index);
        menu.setDismissListener(() -> dismissed[0] = true);
        menu.show();
        idle();
        assertTrue(menu.popupWindow.isShowing());
        // The entry view comes from a resource id in another module, select_gallery, and holds the
        // second label.
        TextView album = menu.menuView.findViewById(com.didi.sdk.keyreport.R.id.select_gallery);
        assertEquals("Album", album.getText().toString());
        // Choosing an entry reports index 1 and closes the popup without calling the dismiss
        // listener.
        album.performClick();
        assertEquals(1, chosen[0]);
        assertFalse(menu.popupWindow.isShowing());
        assertFalse(dismissed[0]);

        // Reopened on the same menu. No idle is run, so the checks rely on cancel closing the
        // popup and calling the dismiss listener at once.
        menu.show();
        menu.cancelText.performClick();
        assertFalse(menu.popupWindow.isShowing());
        assertTrue(dismissed[0]);
    }

    @Test
    public void bottomViewDialogHostsTheViewAndGivesItBackOnDismiss() {
        TextView view = new TextView(activity);
        BottomViewDialog dialog = new BottomViewDialog(view);
        dialog.show(activity.getSupportFragmentManager(), "bottom");
        idle();
        // The passed view is placed directly inside the dialog's contentView.
        assertSame(dialog.contentView, view.getParent());

        dialog.dismiss();
        idle();
        // After dismissal the dialog keeps contentView, but the passed view is detached (parent
        // null), so it can be reused elsewhere.
        assertNotNull(dialog.contentView);
        assertEquals(null, view.getParent());
    }
}
