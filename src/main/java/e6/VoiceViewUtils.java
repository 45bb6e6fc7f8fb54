/*
 * A null view, or one whose parent is not a ViewGroup, such as a window's root view, is left
 * untouched.
 */
package e6;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers for the voice card's views.
 */
public class VoiceViewUtils {

    /** Takes the view out of the layout it was added to; a view without a parent stays as it is. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
