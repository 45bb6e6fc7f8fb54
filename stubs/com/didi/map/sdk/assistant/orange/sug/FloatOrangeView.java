// Stand-in for the assistant SDK's floating assistant button: an empty view that keeps the status it is told.
package com.didi.map.sdk.assistant.orange.sug;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.didi.map.sdk.assistant.orange.StatusChanger;

public class FloatOrangeView extends FrameLayout implements StatusChanger {
    private final Bundle args;
    private Object presenter;
    private int status;

    public FloatOrangeView(Context context, Bundle args) {
        super(context);
        this.args = args;
    }

    @Override
    public void onAttached(Object presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }
}
