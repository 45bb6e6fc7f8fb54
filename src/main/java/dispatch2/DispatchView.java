/*
 * Callbacks the dispatch presenter uses to show or hide the dispatch-order section and to fill in
 * its title, card details and switch list.
 */
package dispatch2;

import com.didi.sdk.business.core.modesettings.model.DispatchOrder;
import com.didi.sdk.business.core.modesettings.model.Switch;

import java.util.List;

import base.BaseView;

/***
 * 调度订单
 */
public interface DispatchView extends BaseView {

    void setCardInfo(DispatchOrder.CardInfo info);

    void setSettingItems(List<Switch> switchList);

    void setGroupTitle(String groupTitle);

    void setVisible(boolean visible);

}
