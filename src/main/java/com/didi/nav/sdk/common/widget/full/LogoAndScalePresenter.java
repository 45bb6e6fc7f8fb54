/*
 * Each init call first logs the offset with its reason and then forwards the offset to the map's
 * padding controller. The context is stored but only the controller is used to move anything.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;

import com.didi.map.outer.map.MapPaddingController;

import app.nav.common.AppLogger;

/**
 * Places the map logo and scale bar of the full navigation panel through the map's padding controller.
 */
public class LogoAndScalePresenter {
    private static final String TAG = "LogoAndScalePresenter";
    private final Context context;
    private final MapPaddingController mapPaddingController;

    public LogoAndScalePresenter(Context context, MapPaddingController mapPaddingController) {
        this.context = context;
        this.mapPaddingController = mapPaddingController;
    }

    /**
     * Moves the logo and scale bar by the given offset; the reason is only logged.
     */
    public void init(int offset, String reason) {
        AppLogger.logInfo(TAG, "init offset:" + offset + ", reason:" + reason);
        // A null controller is tolerated: the call is then only logged and nothing moves.
        if (mapPaddingController != null) {
            mapPaddingController.setLogoScaleOffset(offset);
        }
    }
}
