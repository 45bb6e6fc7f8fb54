/*
 * Gives a view a rounded-rectangle outline.
 */
package background;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.didi.sdk.tools.utils.ViewScaleUtils;

/**
 * The view's bounds as a rounded rectangle, the corner radius given in dp.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    public final float cornerDp;

    public RoundOutlineProvider(float cornerDp) {
        this.cornerDp = cornerDp;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The size is read at each outline query, so the shape follows resizes; clipping to it
        // still needs setClipToOutline on the view.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ViewScaleUtils.dpToPx(cornerDp));
    }
}
