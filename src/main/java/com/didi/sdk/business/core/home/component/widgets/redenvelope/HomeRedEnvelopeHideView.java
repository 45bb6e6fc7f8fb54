/*
 * A text view styled in code that slides sideways by half its width on each onPageScrolled call,
 * and slides back once 500 ms pass without another call. Each call cancels the pending return and
 * posts it again, so only the last scroll event in a burst schedules it.
 */
package com.didi.sdk.business.core.home.component.widgets.redenvelope;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.didi.sdk.business.core.home.R;

/**
 * The red-envelope float of the home page: hidden until a red envelope is put in it; it tucks
 * half out of sight while the page scrolls and comes back when the scrolling stops.
 */
public class HomeRedEnvelopeHideView extends TextView {
    private static final long SETTLE_MS = 500L;
    /**
     * One shared runnable instance, so removeCallbacks can find and cancel the pending return.
     */
    private final Runnable comeBack = () -> hideAside(false);

    public HomeRedEnvelopeHideView(Context context) {
        this(context, null);
    }

    public HomeRedEnvelopeHideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFE9A8);
        setBackgroundColor(0xFFE8332A);
        setText(R.string.hh_home_red_envelope);
        setVisibility(GONE);
    }

    /** The page scrolled: tuck aside now, come back once it has been still a moment. */
    public void onPageScrolled() {
        hideAside(true);
        removeCallbacks(comeBack);
        postDelayed(comeBack, SETTLE_MS);
    }

    private void hideAside(boolean aside) {
        // A positive translation moves it right; a width of 120 px gives 60 px, leaving half on
        // screen. Before layout the width is 0, so nothing moves.
        animate().translationX(aside ? getWidth() / 2f : 0f).setDuration(200L).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending return so it does not run after the view leaves the window.
        removeCallbacks(comeBack);
        super.onDetachedFromWindow();
    }
}
