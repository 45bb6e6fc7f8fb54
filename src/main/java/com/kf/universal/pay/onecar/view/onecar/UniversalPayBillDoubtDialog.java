/*
 * Shows a title and a body text above a single confirm button that dismisses the dialog. The
 * constructor inflates the layout and looks up both text views, so setTexts can be called any time
 * afterwards. Tapping outside the dialog does not close it.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kf.universal.pay.onecar.R;

public class UniversalPayBillDoubtDialog extends Dialog {


    public TextView titleView;
    public TextView contentView;

    public UniversalPayBillDoubtDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public void setTexts(String title, String content) {
        setTextOrHide(titleView, title);
        setTextOrHide(contentView, content);
    }

    /**
     * Empty or null text hides the view, so a dialog given only content shows only the content.
     * Non-empty text shows the view again, which undoes an earlier hide.
     */
    public final void setTextOrHide(TextView view, String text){
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    public final void initView() {
        setCanceledOnTouchOutside(false);
        // The content view must be set before the findViewById lookups below can find the text
        // views and the confirm button.
        setContentView(com.kf.universal.pay.onecar.R.layout.universal_pay_bill_doubt_dialog);
        titleView = (TextView) findViewById(com.kf.universal.pay.onecar.R.id.universal_pay_bill_doubt_title);
        contentView = (TextView) findViewById(com.kf.universal.pay.onecar.R.id.universal_pay_bill_doubt_content);
        View confirm = findViewById(com.kf.universal.pay.onecar.R.id.universal_pay_bill_doubt_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
