/*
 * Holds one shared ScreenManager that records a keep-screen-on choice and, for an activity, sets
 * or clears the keep-screen-on flag of its window.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 常用工具入口
 */
public final class ToolsHub {
    private ToolsHub() {
    }

    /** 屏幕常亮 */
    public static final class ScreenManager {
        public static final ScreenManager sharedInstance = new ScreenManager();

        /**
         * volatile, so a read on another thread sees the latest choice.
         */
        private volatile boolean keepScreenOn;

        private ScreenManager() {
        }

        /** 记录是否常亮；传入 Activity 时同时设置其窗口 */
        public void setKeepScreenOn(Context context, boolean keepOn) {
            keepScreenOn = keepOn;
            // Any other context, or null, only records the choice; the flag affects only the given
            // activity's window.
            if (context instanceof Activity) {
                if (keepOn) {
                    ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }

        public boolean isKeepScreenOn() {
            return keepScreenOn;
        }
    }
}
