/*
 * Builds its title in code, a centred 18sp TextView holding the app name from BusinessInfo, and
 * turns taps into a ShowPersonalCenterMsg posted on the default EventBus. Its subscription follows
 * the window: it registers on attach and unregisters on detach. A view that is built but never
 * attached gets no refresh events.
 */
package com.peltelin.driver.home.component.mainview.widgets.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.BusinessInfo;
import com.peltelin.driver.home.HomeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home page's title bar: the app's name; a tap opens the personal center drawer. A
 * {@link TitleRefreshEvent} on the default EventBus refreshes it while it is attached.
 */
public class HomeV2TitleView extends FrameLayout {

    /** Asks the title to refresh; refresh false only redraws. */
    public static class TitleRefreshEvent {
        public final boolean refresh;

        public TitleRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    private final TextView titleView;

    public HomeV2TitleView(Context context) {
        this(context, null);
    }

    public HomeV2TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        // With a single argument, setTextSize takes the size in sp, so the title scales with the
        // user's font setting.
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        refreshTitle();
        // The listener is on the whole frame, so a tap anywhere on the bar counts, not only on the
        // text.
        setOnClickListener(v -> EventBus.getDefault().post(new HomeView.ShowPersonalCenterMsg()));
    }

    private void refreshTitle() {
        titleView.setText(BusinessInfo.getInstance().getAppName());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached means the bus never holds a detached view, and each
        // attach is matched by one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before super, so no event arrives while the view is detaching.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Delivered on the main thread, so touching the TextView is allowed. A true refresh re-reads
     * the app name, and every event ends in a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTitleRefresh(TitleRefreshEvent event) {
        if (event.refresh) {
            refreshTitle();
        }
        invalidate();
    }
}
