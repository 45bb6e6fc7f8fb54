/*
 * Text view for the sign-guide bubble, given its card-shadow background in the constructor; no
 * text is set here.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;

/**
 * The bubble that offers a password-free agreement under a pay method.
 */
public class PayGuideSignBubbleView extends TextView {

    public PayGuideSignBubbleView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.bg_card_shadow_kflower);
    }
}
