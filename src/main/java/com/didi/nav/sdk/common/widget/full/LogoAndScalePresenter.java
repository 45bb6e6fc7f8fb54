package com.didi.nav.sdk.common.widget.full;

import android.content.Context;

import com.didi.map.outer.map.MapPaddingController;

/**
 * Places the map logo and scale of the full navigation page through the map's padding controller.
 */
public class LogoAndScalePresenter {
    public final Context context;
    public final MapPaddingController paddingController;
    /** The offset the logo and scale keep from the page's bottom panel. */
    public int offset;

    public LogoAndScalePresenter(Context context, MapPaddingController paddingController) {
        this.context = context;
        this.paddingController = paddingController;
    }

    /** Starts with the given offset; the source is for the log. */
    public void init(int offset, String source) {
        this.offset = offset;
    }
}
