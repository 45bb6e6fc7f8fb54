// Stand-in for the business view SDK's custom content view of intercept dialogs: a plain frame for the dialog's own views.
package com.didi.sdk.business.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InterceptCustomView extends FrameLayout {
    public InterceptCustomView(Context context) {
        super(context);
    }

    public InterceptCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
