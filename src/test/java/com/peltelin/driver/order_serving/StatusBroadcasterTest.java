/*
 * Calls StatusBroadcaster's intent builders directly, without registering it, to check how serving
 * events become the app-wide state broadcast. A status change needs a non-empty order id and
 * defaults its state to -1. Finish maps to 5, cancel to 7 and error to -1. The user state intent
 * carries the online state.
 */
package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules by which the status broadcaster turns serving events into the app-wide state broadcast. */
@RunWith(RobolectricTestRunner.class)
public class StatusBroadcasterTest {
    private final StatusBroadcaster broadcaster = new StatusBroadcaster();

    /**
     * Builds the serving status-change intent, with the order id and status in a nested bundle; a
     * null status leaves the key out so the default can be checked.
     */
    private static Intent statusChanged(String oid, Integer status) {
        Bundle bundle = new Bundle();
        bundle.putString(ServingConstant.PARAM_ORDER_CHANGE_OID, oid);
        if (status != null) {
            bundle.putInt(ServingConstant.PARAM_ORDER_CHANGE_STATUS, status);
        }
        return new Intent(ServingConstant.ACTION_ORDER_STATUS_CHANGED).putExtra(ServingConstant.PARAM_STATUS_CHANGED_BUNDLE, bundle);
    }

    @Test
    public void statusChangesNeedAnOrderIdAndDefaultTheStatusToUnknown() {
        // An intent without the bundle and one with an empty order id both give null, so nothing
        // would be broadcast.
        assertNull(broadcaster.buildStatusChangedIntent(new Intent(ServingConstant.ACTION_ORDER_STATUS_CHANGED)));
        assertNull(broadcaster.buildStatusChangedIntent(statusChanged("", 2)));
        Intent out = broadcaster.buildStatusChangedIntent(statusChanged("o9", null));
        assertEquals(StatusBroadcaster.ORDER_STATE_CHANGED_ACTION, out.getAction());
        assertEquals("o9", out.getStringExtra(StatusBroadcaster.ORDER_ID_KEY));
        assertEquals(-1, out.getIntExtra(StatusBroadcaster.ORDER_STATE_KEY, 0));
    }

    @Test
    public void finishCancelAndErrorMapToFixedStates() {
        // The source carries only the order id under params_oid, so each state comes from which
        // builder is called.
        Intent source = new Intent().putExtra("params_oid", "o9");
        assertEquals(5, broadcaster.buildFinishSuccessIntent(source).getIntExtra(StatusBroadcaster.ORDER_STATE_KEY, 0));
        assertEquals(7, broadcaster.buildCanceledIntent(source).getIntExtra(StatusBroadcaster.ORDER_STATE_KEY, 0));
        assertEquals(-1, broadcaster.buildStatusErrorIntent(source).getIntExtra(StatusBroadcaster.ORDER_STATE_KEY, 0));
    }

    @Test
    public void theUserStateFollowsTheOnlineState() {
        // With no online state set up in the test, the user state extra is 0.
        Intent offline = broadcaster.buildUserStateIntent();
        assertEquals(StatusBroadcaster.USER_STATE_CHANGED_ACTION, offline.getAction());
        assertEquals(0, offline.getIntExtra(StatusBroadcaster.USER_STATE_KEY, -1));
    }
}
