/*
 * Checks that every call on the SfcApiProxy singleton reaches RecordingSfcApi, the implementation
 * the service locator supplies. It does so by comparing the returned values and the recorded call
 * list.
 */
package app.sfc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import passenger.PassengerState;

/** The hitch module's entry: every call goes to the implementation the service locator finds (registered in test resources). */
@RunWith(RobolectricTestRunner.class)
public class SfcApiProxyTest {

    /**
     * The locator makes its own instance, so what this class records and returns is kept in static
     * fields the test can read.
     */
    public static final class RecordingSfcApi implements SfcApi {
        static final List<String> CALLS = new ArrayList<>();
        static final Fragment FRAGMENT = new Fragment();

        @Override
        public Fragment getFragment() {
            return FRAGMENT;
        }

        @Override
        public PassengerState getPassengerState() {
            return null;
        }

        @Override
        public void showPage(Context context, String s) {
            CALLS.add("show " + s);
        }

        @Override
        public void clear() {
            CALLS.add("clear");
        }

        @Override
        public void navigate(Context context, String action, String appealNo) {
            CALLS.add(action + " " + appealNo);
        }
    }

    @Test
    public void callsReachTheRegisteredModule() {
        // The list is static and outlives a test, so it is cleared before use.
        RecordingSfcApi.CALLS.clear();
        SfcApiProxy api = SfcApiProxy.getInstance();
        Context context = RuntimeEnvironment.getApplication();
        assertSame(RecordingSfcApi.FRAGMENT, api.getFragment());
        assertNull(api.getPassengerState());
        api.showPage(context, "home");
        api.navigate(context, SfcApi.SfcActionNames.PICK_PASSENGER_AGAIN_CONFIRM, "A1");
        api.clear();
        // The action constant's value is the action_pick_passenger_again_confirm string recorded
        // here.
        assertEquals(List.of("show home", "action_pick_passenger_again_confirm A1", "clear"), RecordingSfcApi.CALLS);
        assertSame(api, SfcApiProxy.getInstance());
    }
}
