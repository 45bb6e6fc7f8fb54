/*
 * Receives display calls from FilterPresenter for the filter section: its visibility, its title,
 * and its good-order, switch, traffic-control, real-destination and county-order items.
 */
package modesettings;

import com.didi.sdk.business.core.modesettings.model.CountyOrder;
import com.didi.sdk.business.core.modesettings.model.FiterOrder;
import com.didi.sdk.business.core.modesettings.model.GoodOrderInfo;
import com.didi.sdk.business.core.modesettings.model.RealItems;
import com.didi.sdk.business.core.modesettings.model.Switch;

import java.util.List;

import base.BaseView;

public interface FilterView extends BaseView {

    void setVisible(boolean visible);

    void setGroupTitle(String title);

    /**
     * FilterPresenter may pass null here whenever the response has no good-order data.
     */
    void showGoodOrder(GoodOrderInfo goodOrder);

    void showSwitches(List<Switch> list);

    void showTrafficControl(FiterOrder.TrafficControl trafficControl);

    void showRealDest(RealItems.RealDest realDest);

    void showCountyOrder(CountyOrder gipOrder);
}
