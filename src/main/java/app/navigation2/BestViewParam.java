/*
 * Builds a flat JSON object of camera-view parameters from the map's path, the engine's
 * interaction and next-turn info, the follow flag, the view-mode state and the matched speed. A
 * missing map, engine, path or interaction yields "{}". Otherwise all seven keys are written, with
 * 0 standing in for a missing next turn, a missing track result or a non-interacting result.
 */
package app.navigation2;

import com.didi.hawiinav.common.utils.NaviSettings;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;

import app.guidance2.RouteGuidanceJniWrapper;
import matching.MatchedRouteInfo;
import viewmode.ViewModeState;

public final class BestViewParam {

    private static final String TAG = "BestViewParam";

    /**
     * Returned when the inputs are missing or no interaction info is available.
     */
    public static final String EMPTY_JSON = "{}";

    public static String build(NaviMapController map, NaviEngine2 engine, boolean followMode, ViewModeState nightData, MatchedRouteInfo trackResult) {
        if (map == null || engine == null) {
            return EMPTY_JSON;
        }
        LatLng[] points = map.getPathPoints();
        // At least four path points are needed because the first four go to getInteractionInfo, so
        // a three-point path returns "{}" before the engine is queried.
        if (points == null || points.length < 4) {
            return EMPTY_JSON;
        }
        RouteGuidanceJniWrapper.InteractionInfo interaction =
                engine.getInteractionInfo(points[0], points[1], points[2], points[3]);
        RouteGuidanceJniWrapper.TurnInfo nextTurn = engine.getNextTurnInfo();
        // Only a null interaction aborts; a null next turn is allowed and reported as 0 below.
        if (interaction == null) {
            return EMPTY_JSON;
        }

        float curSpeed = trackResult == null ? 0F : trackResult.getSpeed();
        int trackingMode = followMode ? 0 : 1;
        // visionMode is 1 only when view type and view state are both 1; for example, type 1 with
        // state 0 gives 0.
        int visionMode = nightData.getViewType() == 1 && nightData.getViewState() == 1 ? 1 : 0;
        int repairRoute = NaviSettings.isRepairRouteEnabled() ? 1 : 0;

        StringBuilder sb = new StringBuilder(256);
        sb.append('{');
        // A non-interacting result reports 0 whatever bestVisionDist holds.
        sb.append("\"bestVisionDist\":").append(interaction.isInteract ? interaction.bestVisionDist : 0).append(',');
        sb.append("\"trackingMode\":").append(trackingMode).append(',');
        sb.append("\"visionMode\":").append(visionMode).append(',');
        sb.append("\"curSpeed\":").append(curSpeed).append(',');
        sb.append("\"timestamp\":").append(HWSystem.currentTime() / 1000).append(',');
        sb.append("\"nextTurnDist\":").append(nextTurn != null ? nextTurn.nextTurnDist : 0).append(',');
        sb.append("\"repairRoute\":").append(repairRoute);
        sb.append('}');

        HWLog.log(TAG, "interaction=" + interaction.interactionType + ", isInteract=" + interaction.isInteract
                + ", nextTurnDist=" + (nextTurn == null ? "null" : String.valueOf(nextTurn.nextTurnDist)));

        return sb.toString();
    }
}
