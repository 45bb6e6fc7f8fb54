// Stand-in for the panel SDK's sliding panel: the states the panel rests in.
package com.didi.android.kfpanel;

public interface IKFPanel {
    enum State {
        PEEK,
        HALF_EXPAND,
        WHOLE_EXPAND
    }
}
