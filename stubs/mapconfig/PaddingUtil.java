// Stand-in for the destination pin SDK's padding config: the screen space the user's view of the map keeps free.
package mapconfig;

import android.content.Context;

import com.didi.common.map.model.ZoomParams;

public final class PaddingUtil {
    private PaddingUtil() {
    }

    /** 20dp at the sides and the bottom, 64dp at the top (the title bar). */
    public static ZoomParams getUserViewPadding(Context context) {
        float d = context.getResources().getDisplayMetrics().density;
        int side = Math.round(20 * d);
        return new ZoomParams(side, Math.round(64 * d), side, side);
    }
}
