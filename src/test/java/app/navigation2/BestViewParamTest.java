/*
 * Checks that BestViewParam.build turns the map's path, the engine's interaction and turn info,
 * the view mode state and the matched route into a JSON string. The map and engine are
 * java.lang.reflect.Proxy fakes: the map answers only getPathPoints, and the engine answers
 * getInteractionInfo only when called with the path's first and fourth points. Missing inputs or a
 * three-point path give "{}".
 */
package app.navigation2;

import static org.junit.Assert.assertEquals;

import com.didi.map.outer.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import app.guidance2.RouteGuidanceJniWrapper;
import matching.MatchedRouteInfo;
import viewmode.ViewModeState;

@RunWith(RobolectricTestRunner.class)
public class BestViewParamTest {
    /**
     * Four points: the three-point prefix of this path gives an empty result, and the engine fake
     * matches the first and last by identity.
     */
    private static final LatLng[] PATH = {
            new LatLng(39.90, 116.40), new LatLng(39.91, 116.40), new LatLng(39.92, 116.41), new LatLng(39.93, 116.42)};

    @Test
    public void interactionAheadGivesBestViewJson() throws Exception {
        RouteGuidanceJniWrapper.InteractionInfo interaction = new RouteGuidanceJniWrapper.InteractionInfo();
        interaction.isInteract = true;
        interaction.bestVisionDist = 320;
        RouteGuidanceJniWrapper.TurnInfo turn = new RouteGuidanceJniWrapper.TurnInfo();
        turn.nextTurnDist = 150;
        // The 12.5f argument is the value expected back as curSpeed.
        MatchedRouteInfo matched = new MatchedRouteInfo("l", "l", 3, 0, PATH[0], 90f, 5f, 12.5f, 0L, "gps", "1");

        JSONObject json = new JSONObject(BestViewParam.build(map(PATH), engine(interaction, turn), false,
                new ViewModeState(1, 1), matched));

        assertEquals(320, json.getInt("bestVisionDist"));
        assertEquals(1, json.getInt("trackingMode"));
        assertEquals(1, json.getInt("visionMode"));
        assertEquals(12.5, json.getDouble("curSpeed"), 0.001);
        assertEquals(150, json.getInt("nextTurnDist"));
        // The timestamp is in seconds and may differ from now by up to 5.
        assertEquals(System.currentTimeMillis() / 1000, json.getLong("timestamp"), 5);
    }

    @Test
    public void noInteractionShortPathOrMissingInputsGiveEmptyObject() throws Exception {
        RouteGuidanceJniWrapper.InteractionInfo idle = new RouteGuidanceJniWrapper.InteractionInfo();
        // A default InteractionInfo with no interaction still gives a full object, with every
        // checked field 0.
        JSONObject json = new JSONObject(BestViewParam.build(map(PATH), engine(idle, null), true,
                new ViewModeState(1, 0), null));
        assertEquals(0, json.getInt("bestVisionDist"));
        assertEquals(0, json.getInt("trackingMode"));
        assertEquals(0, json.getInt("visionMode"));
        assertEquals(0, json.getInt("nextTurnDist"));

        ViewModeState view = new ViewModeState(1, 1);
        // A null interaction, a three-point path and a null map each give an empty object.
        assertEquals("{}", BestViewParam.build(map(PATH), engine(null, null), false, view, null));
        assertEquals("{}", BestViewParam.build(map(new LatLng[] {PATH[0], PATH[1], PATH[2]}), engine(idle, null), false, view, null));
        assertEquals("{}", BestViewParam.build(null, engine(idle, null), false, view, null));
    }

    private static NaviMapController map(LatLng[] path) {
        return (NaviMapController) Proxy.newProxyInstance(NaviMapController.class.getClassLoader(),
                new Class<?>[] {NaviMapController.class},
                (proxy, method, args) -> method.getName().equals("getPathPoints") ? path : null);
    }

    private static NaviEngine2 engine(RouteGuidanceJniWrapper.InteractionInfo interaction, RouteGuidanceJniWrapper.TurnInfo turn) {
        return (NaviEngine2) Proxy.newProxyInstance(NaviEngine2.class.getClassLoader(),
                new Class<?>[] {NaviEngine2.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getInteractionInfo")) {
                        // The comparison is by identity, so interaction is given only when build
                        // passes the very array elements at indexes 0 and 3 as arguments 0 and 3,
                        // and null otherwise.
                        return args[0] == PATH[0] && args[3] == PATH[3] ? interaction : null;
                    }
                    return method.getName().equals("getNextTurnInfo") ? turn : null;
                });
    }
}
