/*
 * Tracks events through OmegaUtils and reads the newest one back from Omega.getTrackedEvents. The
 * order attributes on an event come from whatever params OrderStore.INSTANCE holds at tracking
 * time. The store is a shared singleton, so tearDown clears it for the next test.
 */
package com.kf.universal.base.omega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.kf.universal.open.param.UniversalPayParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** A pay event carries the order of the bill on the pay page (a prepay one reports source 1), and none while no bill is set. */
@RunWith(RobolectricTestRunner.class)
public class PayEventTest {

    @After
    public void tearDown() {
        OrderStore.INSTANCE.setParams(null);
    }

    /**
     * Assumes at least one event has been tracked; on an empty list get(-1) throws.
     */
    private static Event last() {
        List<Event> events = Omega.getTrackedEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void payEventsCarryTheBillsOrder() {
        OmegaUtils.trackEvent(OmegaConstant.EventId.payBillSwitch);
        assertEquals(OmegaConstant.EventId.payBillSwitch, last().getEventId());
        // With no params in the store, the event carries no order id.
        assertNull(last().getAllAttrs().get(OmegaConstant.EventKey.orderId));

        UniversalPayParams bill = new UniversalPayParams();
        bill.oid = "order-9";
        bill.bid = 260;
        // source is set to 3 but 1 is expected below, because the bill is marked as prepay.
        bill.source = 3;
        bill.isPrepay = true;
        OrderStore.INSTANCE.setParams(bill);
        OmegaUtils.trackEvent(OmegaConstant.EventId.payGoodsIconClick);
        Map<String, Object> attrs = last().getAllAttrs();
        assertEquals("order-9", attrs.get(OmegaConstant.EventKey.orderId));
        // bid arrives as the Integer 260 here, whereas the HTTP params carry it as the string
        // "260".
        assertEquals(260, attrs.get(OmegaConstant.EventKey.businessId));
        assertEquals(1, attrs.get(OmegaConstant.EventKey.source));
    }
}
