// Stand-in for the pay SDK's password-free offer: a dialog with the offer's text, "sign and pay" (1) and "pay" (0).
package com.kf.universal.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

public class WithoutCodeGuideDialog extends DialogFragment {

    public interface PaymentModeCallback {
        void onPaymentMode(int status);
    }

    private SignGuideModel model;
    private String title;
    private PaymentModeCallback callback;

    public void setup(SignGuideModel model, String title, PaymentModeCallback callback) {
        this.model = model;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(inflater.getContext());
        text.setText(model == null ? "" : model.getGuideText());
        layout.addView(text);
        Button sign = new Button(inflater.getContext());
        sign.setText(R.string.universal_sign_and_pay);
        sign.setOnClickListener(v -> answer(1));
        layout.addView(sign);
        Button pay = new Button(inflater.getContext());
        pay.setText(title);
        pay.setOnClickListener(v -> answer(0));
        layout.addView(pay);
        return layout;
    }

    private void answer(int status) {
        if (callback != null) {
            callback.onPaymentMode(status);
        }
    }
}
