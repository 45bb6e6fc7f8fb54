// Stand-in for the payment SDK's password view of the cashier, shown with the agreement of the pay.
package com.fin.pay.pay.view;

import android.content.Context;

public class FinPayPasswordViewForCashier extends FinPayPasswordView {
    public FinPayPasswordViewForCashier(Context context) {
        super(context);
    }
}
