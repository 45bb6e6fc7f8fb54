// Stand-in for the common UI library's guide bubble: a plain frame that the app attaches to an anchor view.
package com.didi.sdk.view.tips;

import android.content.Context;
import android.widget.FrameLayout;

public class TipsView extends FrameLayout {
    public TipsView(Context context) {
        super(context);
    }
}
