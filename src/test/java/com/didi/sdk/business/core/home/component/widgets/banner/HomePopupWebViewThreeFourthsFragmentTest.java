/*
 * Shows the home pop-up web fragment in a plain FragmentActivity and drives it through loading, a
 * load error and closing. The test object subscribes to EventBus for the growth header's refresh
 * event only around the close click, so the one refresh it counts comes from that click.
 */
package com.didi.sdk.business.core.home.component.widgets.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.growth_system.HomeHeaderGrowthSystemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home pop-up page, opened with its address as its host would: it slides its web page in
 * with the address loaded, swaps to the empty view on a load error, and its close button takes
 * it off the screen and asks the growth header to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePopupWebViewThreeFourthsFragmentTest {
    private final List<Object> refreshes = new ArrayList<>();

    @Subscribe
    public void onRefresh(HomeHeaderGrowthSystemView.RefreshEvent event) {
        refreshes.add(event);
    }

    @Test
    public void showsThePageAndClosesOnTheCloseButton() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HomePopupWebViewThreeFourthsFragment page =
                new HomePopupWebViewThreeFourthsFragment().newInstance("https://example.org/growth");
        // commitNow attaches the fragment right away, so its view exists when the test reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View root = page.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_web_view).getVisibility());
        assertNotNull(page.getWebView());
        // The shadow WebView records the last URL it was given, which is the address passed to
        // newInstance.
        assertEquals("https://example.org/growth", shadowOf(page.getWebView()).getLastLoadedUrl());

        // The error handler is called directly with a made-up failure; only the swap of views is
        // checked.
        page.onReceivedError("https://example.org/growth", -2, "offline");
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_empty_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_web_view).getVisibility());

        EventBus.getDefault().register(this);
        // Unregistering in finally means a failing click cannot leave this test object on the
        // default bus for later tests.
        try {
            root.findViewById(R.id.iv_empty_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // After the close, the fragment is removed from the activity, not just hidden.
        assertFalse(page.isAdded());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(1, refreshes.size());
    }
}
