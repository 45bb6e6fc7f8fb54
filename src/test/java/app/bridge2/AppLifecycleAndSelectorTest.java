/*
 * Reaches the lifecycle service and the order-selector service through their SDK getInstance entry
 * points and drives them with Robolectric activities. The lifecycle test records foreground
 * callbacks while an activity is set up, paused, stopped and started again, with one listener
 * added twice and then removed. The selector test opens the selector page, asks for page names and
 * checks how the state LiveData is handed over.
 */
package app.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.didi.sdk.business.api.AppLifecycleApi;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantListFragment;
import com.didi.sdk.business.core.orderselector.view.timefence.TimeFenceInterceptFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The app's lifecycle service and order-selector service, found as the SDK finds them. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleAndSelectorTest {

    @Test
    public void foregroundListenersHearTheAppComeAndGo() {
        AppLifecycleApi lifecycle = AppLifecycleApi.getInstance();
        List<Integer> heard = new ArrayList<>();
        // The same listener is added twice; the expected [1, 2, 2] has one entry per event, so the
        // duplicate does not double its calls.
        AppLifecycleApi.ForegroundListener listener = heard::add;
        lifecycle.addForegroundListener(listener);
        lifecycle.addForegroundListener(listener);

        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        page.pause().stop();
        ((ProcessLifecycleManager) lifecycle).onStateChanged(0);
        lifecycle.removeForegroundListener(listener);
        // The listener was removed before this start, so nothing more is recorded.
        page.start();

        assertEquals(List.of(1, 2, 2), heard);
        assertTrue(lifecycle.isMainProcess());
        // exit finishes the app's screens and stops its services, the process lives on
        lifecycle.exitApp();
    }

    @Test
    public void orderSelectorOpensAndNamesItsPages() {
        OrderSelectorBusinessServiceProvider selector = OrderSelectorBusinessServiceProvider.getInstance();
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Striving stays false both before the selector opens and after its page has been set up.
        assertFalse(selector.isStrivingOrder());
        selector.showOrderSelector(home);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderSelectorActivity.class.getName(), opened.getComponent().getClassName());

        // The started intent builds a real OrderSelectorActivity, so the name resolver is asked
        // about the actual page class.
        OrderSelectorActivity page = Robolectric.buildActivity(OrderSelectorActivity.class, opened).setup().get();
        assertFalse(selector.isStrivingOrder());
        assertEquals("order_selector", selector.getPageNameResolver().getActivityPageName(page));
        // A page outside the selector gets no name at all.
        assertNull(selector.getPageNameResolver().getActivityPageName(home));
        assertEquals("order_selector_instant_list", selector.getPageNameResolver().getFragmentPageName(new InstantListFragment()));
        assertEquals("order_selector_instant_intercept", selector.getPageNameResolver().getFragmentPageName(new TimeFenceInterceptFragment()));

        MutableLiveData<OrderSelectorBusinessServiceProvider.StateInfo> state = new MutableLiveData<>();
        selector.setStateLiveData(state);
        // The service hands back the very LiveData instance it was given.
        assertSame(state, selector.getStateLiveData());
    }
}
