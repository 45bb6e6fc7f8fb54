/*
 * A plain frame with no drawing or touch handling of its own, used as the V2 panel's guide child;
 * its nested interface only declares the per-stage callback.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.widget.FrameLayout;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

/**
 * The full-screen navigation's touch-to-close area; its listener is told each stage of the gesture.
 */
public class NavTouchToCloseView extends FrameLayout {

    public NavTouchToCloseView(Context context) {
        super(context);
    }

    /** Told each stage of the touch-to-close gesture. */
    public interface TouchListener {
        void onCloseStatusChanged(DiDiNavigationContract.TouchToCloseStatus status);
    }
}
