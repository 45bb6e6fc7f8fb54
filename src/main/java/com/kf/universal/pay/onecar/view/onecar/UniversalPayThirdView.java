/*
 * Pay-method list that adds a wallet delegate and slots for the pay amount, the discount and the
 * pay params. It reuses the parent's rows through setPayMethods. Taps go to the sign-guide
 * listener when one is set, and to the normal pay-method listener otherwise.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.view.listener.OnPayWithGuideSignListener;

import java.util.List;

/**
 * The pay page's third-party pay methods (Alipay, the wallet, the monthly pay), with the amount
 * to pay and its discount; a tap goes to the sign-guide listener when one is set.
 */
public class UniversalPayThirdView extends UniversalPayInternalView {
    /**
     * The delegate is created with the view and never replaced, so every caller of
     * getFinPayDelegate shares one instance.
     */
    private final FinPayDelegate finPayDelegate = new FinPayDelegate();
    private OnPayWithGuideSignListener guideSignListener;
    private UniversalPayParams payParams;
    private long payAmount;
    private long discountAmount;

    public UniversalPayThirdView(Context context) {
        this(context, null);
    }

    public UniversalPayThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinPayDelegate getFinPayDelegate() {
        return finPayDelegate;
    }

    public void setPayMethods(List<UniversalPayItemModel> list) {
        setPayItems(list);
    }

    public void setPayAmount(long amount) {
        payAmount = amount;
    }

    public void setDiscountAmount(long amount) {
        discountAmount = amount;
    }

    public void setPayParams(UniversalPayParams params) {
        payParams = params;
    }

    public void setOnPayWithGuideSignListener(OnPayWithGuideSignListener listener) {
        guideSignListener = listener;
    }

    @Override
    protected void onItemClick(int index, UniversalPayItemModel item) {
        // When a guide listener is set the normal listener is not called; each tap reaches exactly
        // one of the two.
        if (guideSignListener != null) {
            guideSignListener.onPayMethodClick(index, item);
        } else {
            super.onItemClick(index, item);
        }
    }
}
