// Stand-in for the hybrid container's blank-page check: notes, per scene, whether the page view was laid out with a size.
package com.didi.onehybrid.util;

import android.view.View;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;

public class WhiteCheckUtil {

    public enum CheckScene {
        ON_PROGRESS_CHANGED,
        DOM_CONTENT_LOADED
    }

    /** Records "white_check_SCENE" = true when the view (if it is one) has no size yet, i.e. shows blank. */
    public void check(Object view, CheckScene scene, String url, FusionRuntimeInfo info) {
        boolean blank = !(view instanceof View) || ((View) view).getWidth() == 0 || ((View) view).getHeight() == 0;
        if (info != null) {
            info.extraData.put("white_check_" + scene.name().toLowerCase(), blank);
            if (url != null) {
                info.extraData.put("white_check_url", url);
            }
        }
    }
}
