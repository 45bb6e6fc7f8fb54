/*
 * Gives the system's shared Resources, through which only system resource ids resolve, not the
 * app's.
 */
package dz;

import android.content.res.Resources;

/**
 * The screen's resources, for its metrics where no view context is at hand.
 */
public class ScreenUtils {

    public static Resources getResources() {
        return Resources.getSystem();
    }
}
