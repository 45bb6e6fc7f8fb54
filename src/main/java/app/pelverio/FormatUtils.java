/*
 * Picks the road name text that the navigation page shows.
 */
package app.pelverio;

import android.text.TextUtils;

import app.navi2.NaviConstants;

/**
 * Text shown by the navigation page.
 */
public class FormatUtils {

    /**
     * The road name shown for the road the car goes to (gotoRoad) or is on; a road with no name
     * reads as the engine's unnamed-road text in both cases.
     */
    public static String buildRoadName(String roadName, boolean gotoRoad) {
        // Null and empty names both give NaviConstants.NAVI_TEXT; any other name, even one made
        // only of spaces, comes back as given.
        return TextUtils.isEmpty(roadName) ? NaviConstants.NAVI_TEXT : roadName;
    }
}
