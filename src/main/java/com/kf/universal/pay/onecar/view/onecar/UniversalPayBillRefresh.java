/*
 * Centred text view showing the bill-refresh string; it sets no click listener of its own.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;

/**
 * The bill that could not be fetched: a tap fetches it again.
 */
public class UniversalPayBillRefresh extends TextView {

    public UniversalPayBillRefresh(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.universal_bill_refresh);
    }
}
