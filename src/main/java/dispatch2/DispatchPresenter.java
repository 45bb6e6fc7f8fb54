/*
 * Turns a listen-mode response into updates for the dispatch-order section. When the response
 * holds a dispatch order with a card or setting items, the view is shown and filled with the group
 * title, the card and the switch list. Otherwise the view is hidden and a log line is written. The
 * view comes from the constructor and is used through the field inherited from BasePresenter.
 */
package dispatch2;

import android.content.Context;

import com.didi.sdk.business.core.modesettings.SpiDepsApi;
import com.didi.sdk.business.core.modesettings.model.DispatchOrder;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

import base.BasePresenter;

public class DispatchPresenter extends BasePresenter<DispatchView> {

    public static final String TAG = "DispatchPresenter";

    public DispatchPresenter(Context context, DispatchView view) {
        super(context, view);
    }

    @Override
    public void handleResponse(ListenModeResponse response) {
        // Each link of the chain is null-checked before the next is read, and a dispatch order
        // with neither cardInfo nor settingItems counts as empty and hides the section.
        if (response != null && response.data != null
                && response.data.dispatchOrder != null
                && ((response.data.dispatchOrder.cardInfo != null) || (response.data.dispatchOrder.settingItems != null))) {
            view.setVisible(true);
            DispatchOrder dispatchOrder = response.data.dispatchOrder;
            view.setGroupTitle(dispatchOrder.groupTitle);
            // cardInfo may still be null here when only settingItems is set, and it is passed
            // through as is.
            view.setCardInfo(dispatchOrder.cardInfo);
            // settingItems is null when only cardInfo is present, and in that case the switch list
            // is left untouched.
            if (dispatchOrder.settingItems != null) {
                view.setSettingItems(dispatchOrder.settingItems.buttonList);
            }
        } else {
            view.setVisible(false);
            SpiDepsApi.log(TAG + ":dispatch order is null,view gone!");
        }
    }
}
