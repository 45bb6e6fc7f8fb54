/*
 * Builds a TabPagerAdapter in a started activity with a FrameLayout as the pager, then checks
 * titles, tab views, red dot updates, selection and the list page each position creates. Red dot
 * counts are matched to tabs by request id, and a new list whose ids are in a different order is
 * ignored. Resetting with no tabs empties the adapter.
 */
package app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import java.util.Arrays;
import java.util.List;

import app.msgbox.ui.MsgBoxListFragment;
import tabitem.TabItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message box's tab pager: one list page a tab, each told its tab's request id, with the tabs' red dots kept in step. */
@RunWith(RobolectricTestRunner.class)
public class TabPagerAdapterTest {

    private static PagerInfo.TabInfo tab(String name, int requestId, int redDots) {
        PagerInfo.TabInfo info = new PagerInfo.TabInfo();
        info.mTabName = name;
        info.mTabRequestId = requestId;
        info.mRedDotNumber = redDots;
        return info;
    }

    @Test
    public void tabsPagesAndRedDots() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The pager needs an id so that pages can be added to it through the fragment manager.
        FrameLayout pager = new FrameLayout(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        TabPagerAdapter adapter = new TabPagerAdapter(activity, activity, activity.getSupportFragmentManager());
        adapter.resetTabs(3, Arrays.asList(tab("Notices", 7, 0), tab("Orders", 9, 2)), activity);
        assertEquals(2, adapter.getCount());
        assertEquals("Orders", adapter.getPageTitle(1));

        View orders = adapter.createTabView(pager, 1);
        TabItem ordersTab = adapter.getTab(1);
        assertSame(orders, adapter.getTabView(1));
        // Orders starts with 2 red dots, so its dot is shown.
        assertEquals(View.VISIBLE, ordersTab.redDotView.getVisibility());

        // a new count reaches the tab of the same request id; a list whose ids moved is left alone
        adapter.updateRedDots(Arrays.asList(tab("Notices", 7, 4), tab("Orders", 9, 0)));
        assertEquals("4", adapter.getTab(0).redDotView.getText().toString());
        // A count of 0 hides the dot.
        assertEquals(View.GONE, ordersTab.redDotView.getVisibility());
        adapter.updateRedDots(Arrays.asList(tab("Orders", 9, 5), tab("Notices", 7, 6)));
        // The reordered list was ignored, so Notices still shows 4.
        assertEquals("4", adapter.getTab(0).redDotView.getText().toString());
        adapter.onTabSelected(0);
        assertTrue(adapter.getTab(0).selected);

        // startUpdate is called first, as a pager does before instantiating pages.
        adapter.startUpdate(pager);
        MsgBoxListFragment page = (MsgBoxListFragment) adapter.instantiateItem(pager, 1);
        // Position 1 is Orders, so its page gets request id 9.
        assertEquals(9, page.tabId);
        List<PagerInfo.TabInfo> none = null;
        adapter.resetTabs(0, none, activity);
        // A null tab list leaves the adapter with no pages.
        assertEquals(0, adapter.getCount());
    }
}
