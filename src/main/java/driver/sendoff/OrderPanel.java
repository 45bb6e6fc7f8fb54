/*
 * Implements the order panel view contract and only holds the map it was created with, exposed as
 * a final field.
 */
package driver.sendoff;

import com.didi.map.outer.map.DidiMap;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

/**
 * The send-off order's panel on the trip's map.
 */
public class OrderPanel implements BaseOrderContract.PanelView {
    public final DidiMap map;

    public OrderPanel(DidiMap map) {
        this.map = map;
    }
}
