/*
 * Checks how MissionConverter.fromMission copies an engine mission record into a RouteLine, and
 * how its int-array text decoding ends. Several mission fields land in RouteLine members with
 * unrelated names: the picture URL in getColor(), the shape type in getStartTime(), the mission
 * type in getDistance() and the route id in getEstimatedTime(). The button becomes the first
 * segment, with its title, type, value and icon. Coordinates in degrees become GeoPoint integers
 * scaled by a million, latitude first.
 */
package app.guidance2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.swig.RGBIMission_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGVBIButtonInfo_t;
import com.didi.map.core.point.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

import map.route.model.RouteLine;

@RunWith(RobolectricTestRunner.class)
public class MissionConverterTest {

    @Test
    public void missionBecomesRouteLineWithPointsTitleAndButtons() {
        RGBIMission_t mission = new RGBIMission_t();
        mission.setMissionId(7);
        mission.setShowPoss(point(116.397, 39.908));
        mission.setShowPossCnt(1);
        mission.setMissionCoors(point(116.4, 39.91));
        mission.setMissionCoorsCnt(1);
        mission.setShapeType(2);
        mission.setMissionType(3);
        // The title array goes on past a 0 with 'X', which decoding must drop, so the title ends
        // at the zero.
        mission.setMissionTitle(codes("Pick up", 0, 'X'));
        mission.setMissionPicUrl(codes("http://icon"));
        mission.setRouteId(BigInteger.valueOf(9001));
        RGVBIButtonInfo_t button = new RGVBIButtonInfo_t();
        button.setButtonTitle(codes("Go"));
        button.setButtonType(4);
        button.setButtonValue(250);
        button.setButtonPicUrl(codes("http://go"));
        mission.setButtonInfo(button);
        mission.setButtonCnt(1);

        RouteLine line = MissionConverter.fromMission(mission);

        assertEquals(7, line.missionId);
        // 39.908 and 116.397 degrees times 1,000,000 give 39908000 and 116397000 in the GeoPoint.
        assertEquals(new GeoPoint(39908000, 116397000), line.showPoints.get(0));
        assertEquals(new GeoPoint(39910000, 116400000), line.missionPoints.get(0));
        assertEquals("Pick up", line.missionTitle);
        assertEquals("http://icon", line.getColor());
        assertEquals(2, line.getStartTime());
        assertEquals(3, line.getDistance());
        assertEquals(9001, line.getEstimatedTime());
        RouteLine.Segment step = line.getSteps().get(0);
        assertEquals("Go", step.getRoadName());
        assertEquals(4, step.type);
        assertEquals(250, step.getEndDistance());
        assertEquals("http://go", step.iconUrl);
    }

    @Test
    public void missionWithoutPointsOrButtonsKeepsEmptyLists() {
        // A default mission has zero counts and no title, which gives empty lists and a null title
        // with no exception.
        RouteLine line = MissionConverter.fromMission(new RGBIMission_t());
        assertTrue(line.showPoints.isEmpty());
        assertTrue(line.missionPoints.isEmpty());
        assertTrue(line.getSteps().isEmpty());
        assertNull(line.missionTitle);
    }

    @Test
    public void textStopsAtZeroOrLimitAndBadCodesGiveNull() {
        // Decoding stops at the first 0 or at the limit: 72 and 105 give "Hi" and the 88 after the
        // zero is dropped, while with limit 2 the codes 97, 98, 99 give "ab". An empty array or a
        // negative code gives null.
        assertEquals("Hi", MissionConverter.intArrayToString(new int[] {72, 105, 0, 88}, 32));
        assertEquals("ab", MissionConverter.intArrayToString(new int[] {97, 98, 99}, 2));
        assertNull(MissionConverter.intArrayToString(new int[0], 32));
        assertNull(MissionConverter.intArrayToString(new int[] {-5}, 32));
    }

    private static RGGeoPoint_t point(double lng, double lat) {
        RGGeoPoint_t p = new RGGeoPoint_t();
        p.setLng(lng);
        p.setLat(lat);
        return p;
    }

    /**
     * Copies each character's code and then the tail codes, so a test can add a terminating 0 or
     * more codes after the text.
     */
    private static int[] codes(String text, int... tail) {
        int[] out = new int[text.length() + tail.length];
        for (int i = 0; i < text.length(); i++) {
            out[i] = text.charAt(i);
        }
        System.arraycopy(tail, 0, out, text.length(), tail.length);
        return out;
    }
}
