/*
 * Subclass of UniversalNowBillItem that adds nothing beyond the context constructor.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;

/**
 * A fee row of a third party's bill, shown as the bill's own fee rows are.
 */
public class UniversalPayBillItem extends UniversalNowBillItem {

    public UniversalPayBillItem(Context context) {
        super(context);
    }
}
