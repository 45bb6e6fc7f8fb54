package com.didi.sdk.business.core.home.component.widgets.listen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the home listen-assistant card.
 */
public class HomeListenAssistantCardView extends FrameLayout {
    public HomeListenAssistantCardView(Context context) {
        super(context);
    }

    public HomeListenAssistantCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
