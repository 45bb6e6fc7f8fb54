/*
 * Wraps one fee explanation view and passes the view model's price explanation into it. setData
 * binds the explanation together with a tap callback, then copies the inner view's visibility onto
 * this frame. setOnH5ClickListener supplies whoever receives the tap, and the callback reads it at
 * tap time, so it can be set before or after setData.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.view.kf.KfPaymentExplainView;

import functions.Function2;
import kotlin.Unit;

/**
 * The price explanation above the pay page's content: the view model's explanation in the fee
 * explanation view; a tap hands the page's URL and the explanation's type to the listener.
 */
public class ExplainView extends FrameLayout {
    private final KfPaymentExplainView explainView;
    private Function2<String, String, Unit> onH5ClickListener;

    public ExplainView(Context context) {
        this(context, null);
    }

    public ExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        explainView = new KfPaymentExplainView(context, null);
        addView(explainView);
    }

    public void setData(UniversalViewModel model) {
        // With no explanation info the type is 0, so a tap passes "0" as the second argument.
        final int type = model.priceExplainInfo == null ? 0 : model.priceExplainInfo.type;
        explainView.bindExplainInfo(model.priceExplainInfo, url -> {
            if (onH5ClickListener != null) {
                onH5ClickListener.invoke(url, String.valueOf(type));
            }
            return Unit.INSTANCE;
        });
        // This must follow bindExplainInfo, so that the frame takes whatever visibility the inner
        // view has after binding.
        setVisibility(explainView.getVisibility());
    }

    public void setOnH5ClickListener(Function2<String, String, Unit> listener) {
        onH5ClickListener = listener;
    }
}
