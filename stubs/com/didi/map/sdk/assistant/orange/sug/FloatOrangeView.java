// Stand-in for the assistant SDK's floating assistant button: an empty view.
package com.didi.map.sdk.assistant.orange.sug;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class FloatOrangeView extends FrameLayout {
    private final Bundle args;

    public FloatOrangeView(Context context, Bundle args) {
        super(context);
        this.args = args;
    }
}
