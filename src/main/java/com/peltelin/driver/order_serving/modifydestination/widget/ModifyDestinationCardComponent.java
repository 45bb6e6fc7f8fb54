/*
 * Ties the card's view and presenter together. createView builds a VisibleController over the
 * card's container as well as the card view itself. createPresenter then hands that controller to
 * the presenter, so the presenter can show or hide the whole container.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

/**
 * 服务页面的修改目的地卡片：乘客申请修改目的地时展示，司机同意/拒绝或倒计时结束（自动同意）后收起
 */
public class ModifyDestinationCardComponent extends BaseComponent<IModifyDestinationCardView, ModifyDestinationPresenter> {

    /**
     * 卡片所在容器的显示控制
     */
    public static class VisibleController extends BaseViewController {
        private final View container;

        public VisibleController(View container) {
            this.container = container;
        }

        @Override
        protected void onShow() {
            container.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onHide() {
            container.setVisibility(View.GONE);
        }
    }

    private VisibleController visibleController;

    @Override
    public IModifyDestinationCardView createView(Context context, ViewGroup viewGroup, String params) {
        // createPresenter reads this field, so the presenter gets a controller only if createView
        // has already run.
        visibleController = new VisibleController(viewGroup);
        // this::getPresenter is looked up on every click rather than captured now.
        return new ModifyDestinationCardView(context, viewGroup, this::getPresenter);
    }

    @Override
    public ModifyDestinationPresenter createPresenter(Context context, String params) {
        return new ModifyDestinationPresenter(context, visibleController);
    }
}
