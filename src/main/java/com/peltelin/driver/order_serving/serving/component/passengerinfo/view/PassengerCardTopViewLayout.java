/*
 * A plain LinearLayout for the card's top row; the two constructors let it be created in code or
 * inflated from XML with attributes.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 乘客卡片顶部一行：订单品类图标和行程状态
 */
public class PassengerCardTopViewLayout extends LinearLayout {

    public PassengerCardTopViewLayout(Context context) {
        super(context);
    }

    public PassengerCardTopViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
