/*
 * Checks the home listen card against faked network changes, and checks the assistant's permission
 * callback, collecting every home-bus event in a list. Network changes are faked by calling
 * directly the callbacks that are registered with the shadow connectivity manager. The car-status
 * singleton's online flag decides whether a returning network is passed on, so setUp saves the
 * flag and tearDown puts it back.
 */
package com.didi.sdk.business.core.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.core.home.HomeEventBus;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.listen.HomeListenAssistantCardView;
import com.didi.sdk.business.core.home.component.widgets.listen.PermissionCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The listen card follows the network while it is shown, and the assistant window's permission answer reaches the home page. */
@RunWith(RobolectricTestRunner.class)
public class ListenAssistantCardTest {
    private final List<Integer> events = new ArrayList<>();
    /**
     * A method reference to the list's add, so every event value lands in events in the order it
     * was sent.
     */
    private final HomeEventBus.Listener listener = events::add;
    private ActivityController<Activity> page;
    private boolean wasOnline;

    @Before
    public void setUp() {
        wasOnline = CarStatusManager.getInstance().online;
        HomeEventBus.addListener(listener);
    }

    @After
    public void tearDown() {
        HomeEventBus.removeListener(listener);
        CarStatusManager.getInstance().online = wasOnline;
        if (page != null) {
            // Only the first test builds a page; in the second, page stays null.
            page.pause().stop().destroy();
        }
        // Runs anything that teardown posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void network(boolean available) {
        ConnectivityManager cm = (ConnectivityManager) page.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callbacks are copied first, so a callback that changes the registrations while it is
        // being called cannot upset the loop.
        for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            if (available) {
                cb.onAvailable((Network) null);
            } else {
                cb.onLost((Network) null);
            }
        }
        // Idling runs any work the callbacks posted to the main thread before the test looks at
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOnlineCardShowsALostNetworkAndTellsTheHomeWhenItIsBack() {
        page = Robolectric.buildActivity(Activity.class).setup();
        HomeListenAssistantCardView card = new HomeListenAssistantCardView(page.get());
        page.get().setContentView(card);
        // Idled once so that whatever the card posts while it attaches has run before any network
        // change is faked.
        shadowOf(Looper.getMainLooper()).idle();
        // Set after the card is attached: the card reads the flag when the network changes, as the
        // last step shows.
        CarStatusManager.getInstance().online = true;

        network(false);
        assertEquals(View.VISIBLE, card.findViewById(R.id.listen_card_normal).getVisibility());
        assertEquals(page.get().getString(R.string.hh_home_listen_network_unavailable),
                ((TextView) card.findViewById(R.id.normal_card_title)).getText().toString());

        network(true);
        // Event 32 is recorded exactly once for the network coming back while online.
        assertEquals(List.of(32), events);

        CarStatusManager.getInstance().online = false;
        // With the flag now false, the same change adds nothing and the list stays as it was.
        network(true);
        assertEquals(List.of(32), events);
    }

    @Test
    public void aGrantTellsTheHomeAndADenialOnlyShowsWhy() {
        PermissionCallback callback = new PermissionCallback();
        // The callback is created without any card or page, and null is passed as its argument in
        // both calls.
        callback.onDenied(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, events.size());
        assertEquals("未获得权限，无法开启听单助手", ShadowToast.getTextOfLatestToast());

        callback.onGranted(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(32), events);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已开启"));
    }
}
