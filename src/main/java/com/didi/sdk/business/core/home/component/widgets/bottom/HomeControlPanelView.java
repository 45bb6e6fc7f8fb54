/*
 * Built in code as a row of a state label, which takes the spare width, and a button. The
 * online-state service is the only source of truth: refresh reads its flags and redraws both
 * views. refresh runs on construction, on attach, after each tap, and whenever the service reports
 * that going online or offline has started or ended. The listener is registered only while the
 * view is attached, so a detached panel gets no callbacks.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.home.R;

/**
 * The home page's control panel, where the driver goes online (starts listening for orders) and
 * offline: it shows the online state that the online-state service reports, and a tap asks the
 * service for the other state.
 */
public class HomeControlPanelView extends LinearLayout implements View.OnClickListener {
    private final TextView stateView;
    private final TextView buttonView;
    /**
     * post moves refresh onto the view's UI thread whatever thread the service calls back on.
     * success and extras are ignored because refresh reads the state afresh.
     */
    private final OnlineStateBusinessServiceProvider.OnlineStateListener2 listener =
            new OnlineStateBusinessServiceProvider.OnlineStateListener2() {
                @Override
                public void onStartOff(boolean success, Bundle extras) {
                    post(HomeControlPanelView.this::refresh);
                }

                @Override
                public void onEndOff(boolean success, Bundle extras) {
                    post(HomeControlPanelView.this::refresh);
                }
            };

    public HomeControlPanelView(Context context) {
        this(context, null);
    }

    public HomeControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        stateView = new TextView(context);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextSize(18);
        buttonView.setTextColor(0xFFFFFFFF);
        buttonView.setBackgroundColor(0xFFFC6E1F);
        // 12 dp converted to pixels; for example, a density of 2.0 gives 24 px on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        buttonView.setPadding(pad, pad, pad, pad);
        addView(stateView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttonView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buttonView.setOnClickListener(this);
        // A tap anywhere on the panel toggles the state, not only a tap on the button.
        setOnClickListener(this);
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        OnlineStateBusinessService.getInstance().addListener(listener);
        // The state may have changed while the panel was detached, so it is read again.
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        OnlineStateBusinessService.getInstance().removeListener(listener);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        OnlineStateBusinessService service = OnlineStateBusinessService.getInstance();
        // A tap while a change is pending is ignored, so no second request goes out while one is
        // in flight.
        if (service.isStartingOff() || service.isEndingOff()) {
            return;
        }
        if (service.isOnline()) {
            // When online, it goes offline with default parameters; when offline, it goes online
            // with no extras.
            service.requestEndOff(OnlineStateBusinessServiceProvider.EndOffParams.createDefault());
        } else {
            service.requestStartOff(null);
        }
        // Shows the pending state right away, before the service's callback arrives.
        refresh();
    }

    /** Shows the state the service reports: going online or offline, online, or offline. */
    public void refresh() {
        OnlineStateBusinessService service = OnlineStateBusinessService.getInstance();
        boolean online = service.isOnline();
        int state;
        // A pending change takes priority in the label, while the button text still follows
        // isOnline. For example, online and ending gives the ending label with the go-offline
        // text, and the button disabled.
        if (service.isStartingOff()) {
            state = R.string.hh_home_control_starting;
        } else if (service.isEndingOff()) {
            state = R.string.hh_home_control_ending;
        } else {
            state = online ? R.string.hh_home_control_online : R.string.hh_home_control_offline;
        }
        stateView.setText(state);
        buttonView.setText(online ? R.string.hh_home_control_end_off : R.string.hh_home_control_start_off);
        buttonView.setEnabled(!service.isStartingOff() && !service.isEndingOff());
    }

    public CharSequence getStateText() {
        return stateView.getText();
    }
}
