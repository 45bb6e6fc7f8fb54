package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;

/**
 * A goods card of its own type, shown as the discount package's card is.
 */
public class UniversalPayMemberCardView extends UniversalPayDiscountPackageView {

    public UniversalPayMemberCardView(Context context) {
        super(context);
    }
}
