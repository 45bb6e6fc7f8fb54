/*
 * Opens the order sort picker in a resumed activity and drives its wheel and buttons. The selected
 * listener adds each reported type to one list, so an empty list means nothing was reported. The
 * tests show it through the companion helper, and also build it by hand, set options and a
 * selection before show(), and check the selection is applied. Every click idles the main looper
 * so the dismissal is committed before the fragment is looked up.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType;
import com.peltelin.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The order sort picker as a page opens it: one wheel of sort types, confirm reports the pick, cancel does not. */
@RunWith(RobolectricTestRunner.class)
public class OrderSortTypeDialogTest {
    private ActivityController<AppCompatActivity> page;
    private AppCompatActivity activity;
    /**
     * Shared by both listeners in the second test, so it holds every report made within that test.
     */
    private final List<OrderSelectorSortType> picked = new ArrayList<>();
    /**
     * Three types, so wheel indices run from 0 to 2.
     */
    private final List<OrderSelectorSortType> types = Arrays.asList(
            new OrderSelectorSortType(1, "距离最近"), new OrderSelectorSortType(2, "时间最早"),
            new OrderSelectorSortType(3, "价格最高"));

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = page.get();
    }

    @After
    public void tearDown() {
        // Destroys the activity and drains the looper so dialog teardown runs within the test.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private OrderSortTypeDialog open() {
        // Goes through the Kotlin companion object's show. The dialog is registered under the tag
        // "orderRankDialog", which the later lookups use.
        OrderSortTypeDialog dialog = OrderSortTypeDialog.Companion.show(activity.getSupportFragmentManager(), types,
                (item, index) -> picked.add(item));
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Clicks a view inside the dialog's root and then idles the looper, because button actions and
     * the dismissal are posted.
     */
    private static void click(OrderSortTypeDialog dialog, int id) {
        dialog.rootView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningTheWheelAndConfirmingReportsThatTypeAndCloses() {
        OrderSortTypeDialog dialog = open();
        assertEquals("请选择订单排序方式", ((TextView) dialog.rootView.findViewById(R.id.titleView)).getText().toString());
        // Sort types take a single wheel.
        assertEquals(1, dialog.pickers.length);
        // Index 2 is "价格最高", so confirm must report types.get(2).
        dialog.pickers[0].scrollToIndex(2);
        click(dialog, R.id.confirmBtn);
        assertEquals(Arrays.asList(types.get(2)), picked);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("orderRankDialog"));
    }

    @Test
    public void cancelReportsNothingAndASelectionMadeBeforeShowingIsApplied() {
        OrderSortTypeDialog dialog = open();
        click(dialog, R.id.cancelBtn);
        assertTrue(picked.isEmpty());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("orderRankDialog"));

        // Built with a null constructor argument; options, selection and listener are all set
        // before show().
        OrderSortTypeDialog early = new OrderSortTypeDialog(null);
        early.setOptions(types);
        early.setSelection(1);
        early.setSelectedListener((item, index) -> picked.add(item));
        early.show(activity.getSupportFragmentManager(), "orderRankDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // The selection of 1 made before show() is applied to the wheel once the view exists.
        assertEquals(1, early.currentIndices()[0]);
        click(early, R.id.confirmBtn);
        assertEquals(Arrays.asList(types.get(1)), picked);
    }
}
