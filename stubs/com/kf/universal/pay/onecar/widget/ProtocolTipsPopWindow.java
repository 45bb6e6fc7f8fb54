// Stand-in for the pay SDK's agreement tip: a pop-up asking to accept the agreement first.
package com.kf.universal.pay.onecar.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;

public class ProtocolTipsPopWindow extends PopupWindow {

    public ProtocolTipsPopWindow(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView text = new TextView(context);
        text.setText(R.string.universal_protocol_tip);
        setContentView(text);
    }

    public void showPopup(View anchor) {
        showAsDropDown(anchor);
    }
}
