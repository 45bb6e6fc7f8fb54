// Stand-in for the map-settings SDK's route preference panel: an empty panel that reports nothing changed.
package com.didi.map.setting.sdk.pathprefer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.didi.map.setting.sdk.SettingManager;

public class PathPreferenceView extends LinearLayout {
    public interface ShootFragment {
        void onOperation();
    }

    public ShootFragment listener;

    public PathPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindSetting(SettingManager settingManager, boolean isNight, int bizType) {
    }

    public void setOnOperationListener(ShootFragment listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    public void notifyPreferenceChange(Context context) {
    }
}
