/*
 * Extends BaseRawActivity with what its pages share: window setup applied in setContentView,
 * foreground-listener registration bound to onCreate and onDestroy, and dialogs that send the
 * driver to a system settings page. Config is immutable and comes only from its Builder.
 * Subclasses change behaviour through fields read at fixed points, not through overrides, so the
 * moment a field is set matters.
 */
package com.peltelin.driver.base;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;

import com.didi.sdk.business.api.ForegroundMonitor;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.StatusBarUtil;
import com.peltelin.driver.R;

/**
 * Base of the app's main pages. A page sets {@link #rawConfig} (and {@link #isFullScreen}) before
 * setContentView; {@link #handler} is the main-thread handler that Schedulers posts to, so a page
 * can drop what it posted there. A page that is a {@link ForegroundMonitor.ForegroundListener}
 * hears foreground changes while it exists.
 */
public class RawActivity extends BaseRawActivity {

    /**
     * Taken from the runtime class, so each subclass gets its own name without overriding it.
     */
    protected final String TAG = getClass().getSimpleName();

    /** The main-thread handler behind Schedulers.runDelayed / runOnMainThread. */
    protected final Handler handler = Schedulers.mainHandler;

    protected boolean isFullScreen;

    /**
     * The default shows back but no title bar and no transparent status; a null config skips the
     * status-bar step.
     */
    protected Config rawConfig = new Config.Builder().build();

    /** How the page shows its status and title bars. */
    public static class Config {
        public final boolean showTitleBar;
        public final boolean showBack;
        public final boolean transparentStatus;

        /**
         * Private, so a Config comes only from Builder.build and copies the builder's values at
         * that moment; later builder changes don't reach it.
         */
        private Config(Builder builder) {
            this.showTitleBar = builder.showTitleBar;
            this.showBack = builder.showBack;
            this.transparentStatus = builder.transparentStatus;
        }

        public static class Builder {
            private boolean showTitleBar;
            /**
             * showBack defaults to true, and the other two flags to false.
             */
            private boolean showBack = true;
            private boolean transparentStatus;

            public Builder setShowTitleBar(boolean showTitleBar) {
                this.showTitleBar = showTitleBar;
                return this;
            }

            public Builder setShowBack(boolean showBack) {
                this.showBack = showBack;
                return this;
            }

            public Builder setTransparentStatus(boolean transparentStatus) {
                this.transparentStatus = transparentStatus;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is the activity itself, so onDestroy must remove it, or the monitor keeps a
        // reference to the destroyed page.
        if (this instanceof ForegroundMonitor.ForegroundListener) {
            ForegroundMonitor.getInstance().addListener((ForegroundMonitor.ForegroundListener) this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isFullScreen) {
            // The window flag is added before the content is set; setting isFullScreen after this
            // call has no effect here.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (rawConfig != null && rawConfig.transparentStatus) {
            StatusBarUtil.applyImmersive(this);
        }
        // Only the layout-id overload is overridden, so setContentView(View) skips both steps.
        super.setContentView(layoutResID);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, using the same check as onCreate, so add and remove
        // always pair up.
        if (this instanceof ForegroundMonitor.ForegroundListener) {
            ForegroundMonitor.getInstance().removeListener((ForegroundMonitor.ForegroundListener) this);
        }
        super.onDestroy();
    }

    /** The phone's clock disagrees with the server: asks the driver to correct it. */
    protected void handleServerTimeError() {
        showSettingsPrompt(R.string.hh_main_server_time_error, Settings.ACTION_DATE_SETTINGS);
    }

    /** Location is not allowed: asks the driver to allow it. */
    protected void showPendingPrompt() {
        showSettingsPrompt(R.string.hh_main_location_permission_prompt, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    private void showSettingsPrompt(int message, final String settingsAction) {
        // A finishing activity can't show a dialog, so the prompt is skipped.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.hh_main_go_settings, (dialog, which) -> {
                    try {
                        // A device without that settings page throws ActivityNotFoundException. It
                        // is ignored, so the tap just closes the dialog.
                        startActivity(new Intent(settingsAction));
                    } catch (ActivityNotFoundException ignored) {
                    }
                })
                .show();
    }
}
