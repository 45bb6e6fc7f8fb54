/*
 * Turns a ListenModeResponse into calls on FilterView for the filter section of the mode settings.
 * It first checks whether any of three sources has content: filter setting items, good-order items
 * or tips, or county-order setting items. If none does, or the response or its data is null, the
 * view is hidden, a log line is written and nothing more runs. Otherwise the view is made visible
 * and each section is handed on in turn.
 */
package modesettings;

import android.content.Context;

import com.didi.sdk.business.core.modesettings.SpiDepsApi;
import com.didi.sdk.business.core.modesettings.model.CountyOrder;
import com.didi.sdk.business.core.modesettings.model.FiterOrder;
import com.didi.sdk.business.core.modesettings.model.GoodOrderInfo;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.core.modesettings.model.RealItems;
import com.didi.sdk.business.core.modesettings.model.RealOrder;

import base.BasePresenter;

/**
 * modesettings 过滤模块业务逻辑
 */
public class FilterPresenter extends BasePresenter<FilterView> {
    /**
     * Prefix for the log lines this presenter writes.
     */
    public static final String TAG = "OtherPresenter";

    public FilterPresenter(Context context, FilterView view) {
        super(context, view);
    }

    @Override
    public void handleResponse(ListenModeResponse responseInfo) {
        //判断整个数据源是否为空
        boolean isVisible = true;
        // Trace: if fiterOrder is null but goodOrder has tips and null items, the good-order test
        // fails, so isVisible stays true. Real-destination data is never checked here, so a
        // response holding only realOrder hides the section.
        if (responseInfo == null || responseInfo.data == null) {
            isVisible = false;
        } else if (responseInfo.data.fiterOrder == null || responseInfo.data.fiterOrder.settingItems == null) {
            //判断过滤模块的数据源是否为空
            //判断货单设置数据源是否为空
            if (responseInfo.data.goodOrder == null || (responseInfo.data.goodOrder.getItems() == null && responseInfo.data.goodOrder.getTips() == null)) {
                //判断县内单设置数据源是否为空
                if (responseInfo.data.countyOrder == null || responseInfo.data.countyOrder.getSettingItems() == null || responseInfo.data.countyOrder.getSettingItems().getItems() == null) {
                    //都为空
                    isVisible = false;
                }

            }
        }

        if (!isVisible) {
            //都为空
            view.setVisible(isVisible);
            SpiDepsApi.log(TAG + ":fiter data is null,view gone!");
            return;
        } else {
            view.setVisible(isVisible);
        }

        //设定 view 过滤的title
        FiterOrder fiterOrder = responseInfo.data.fiterOrder;
        // Filter order may be null when visibility came from good-order or county-order data, so
        // the title is set only when it exists.
        if (fiterOrder != null) {
            view.setGroupTitle(fiterOrder.title);
        }

        //货单设置 Item 展示
        GoodOrderInfo goodOrder = responseInfo.data.goodOrder;
        // Passed even when null, so FilterView implementations must accept a null good order.
        view.showGoodOrder(goodOrder);

        //其他设置 Item 展示
        if (fiterOrder != null && fiterOrder.settingItems != null) {
            view.showSwitches(fiterOrder.settingItems.buttonList);
        }

        //真实终点 Item 展示
        RealOrder realOrder = responseInfo.data.realOrder;
        if (realOrder != null && realOrder.items != null) {
            // Real destination is shown only when both realOrder and its items are present.
            view.showRealDest(realOrder.items.realDest);
        }
        if (fiterOrder != null && fiterOrder.settingItems != null) {
            view.showTrafficControl(fiterOrder.settingItems.trafficControl);
        }
        //县内单设置 Item 展示
        CountyOrder countyOrder = responseInfo.data.countyOrder;
        // Like goodOrder, this may be null here.
        view.showCountyOrder(countyOrder);


    }

}
