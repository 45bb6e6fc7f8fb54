/*
 * Inflates a text and a switch into this horizontal row and sends every tap to one click listener
 * set on the row itself; the switch state changes only through setBackupServerSwitch.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.sdk.address.R;

/**
 * The "keep home and company on the server" row of the address list: a text and a switch. The
 * switch does not change by itself on a tap; the click listener decides and sets it.
 */
public class RecommendBackupServerLayout extends LinearLayout {

    private final CompoundButton switchView;

    public RecommendBackupServerLayout(Context context) {
        this(context, null);
    }

    public RecommendBackupServerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_backup_server_layout, this, true);
        switchView = findViewById(R.id.backup_server_switch);
        // A switch that is not clickable does not take the touch, so the tap falls through to the
        // row and its listener.
        switchView.setClickable(false);
    }

    public void setBackupServerSwitch(boolean on) {
        switchView.setChecked(on);
    }

    /** Whether the switch is on. */
    public boolean isBackupServerSwitchOn() {
        return switchView.isChecked();
    }

    public void setBackupServiceClickListener(OnClickListener listener) {
        // Sets the row's own click listener, replacing any earlier one.
        setOnClickListener(listener);
    }
}
