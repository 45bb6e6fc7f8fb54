/*
 * Feeds RouteEventParser route answers built from JSON and checks what it keeps in its routeEvents
 * and trafficTimeItems lists. The answer helper wraps the JSON as UTF-8 bytes in a
 * NaviProtocolResult. The event helper builds one route event in which the id, shape and
 * coordinate range vary while the type, speed and points stay fixed. parse throws IOException on
 * an answer it refuses and keeps the earlier lists in that case. extractRouteData reads a raw
 * route answer and returns null for bytes that aren't one.
 */
package app.navi.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.didi.navi.outer.json.NaviProtocolResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import traffic.LineItem;

@RunWith(RobolectricTestRunner.class)
public class RouteEventParserTest {

    private static NaviProtocolResult answer(String json) {
        NaviProtocolResult result = new NaviProtocolResult();
        result.data = json.getBytes(StandardCharsets.UTF_8);
        result.charset = "utf-8";
        return result;
    }

    /**
     * Only eventID, shapeType and the coordinateStart and coordinateEnd indexes vary. x and y
     * become the start point and endX and endY the end point, as the first test checks with
     * latitude 39.9 and longitude 116.4.
     */
    private static String event(int id, int shape, int start, int end) {
        return "{\"eventID\":" + id + ",\"eventType\":3,\"shapeType\":" + shape + ",\"speed\":20,\"coordinateStart\":"
                + start + ",\"coordinateEnd\":" + end + ",\"x\":116.3,\"y\":39.9,\"endX\":116.4,\"endY\":39.8}";
    }

    @Test
    public void keepsTheTrafficEventsOfTheRouteAnswer() throws Exception {
        RouteEventParser parser = new RouteEventParser(null);
        parser.parse(answer("{\"routeEvents\":[" + event(7, 0, 0, 10) + "," + event(8, 0, 5, 12) + "],"
                + "\"trafficTimes\":[{},{}]}"));

        assertEquals(2, parser.routeEvents.size());
        LineItem first = parser.routeEvents.get(0);
        assertEquals(7, first.eventId);
        assertEquals(20, first.speed);
        assertEquals(39.9, first.startPoint.latitude, 1e-9);
        assertEquals(116.4, first.endPoint.longitude, 1e-9);
        // Each trafficTimes entry is kept even when it is an empty object, so two empty objects
        // give two items.
        assertEquals(2, parser.trafficTimeItems.size());
    }

    @Test
    public void keepsTheTimeAndSpeedOfEachTrafficTime() throws Exception {
        RouteEventParser parser = new RouteEventParser(null);
        parser.parse(answer("{\"trafficTimes\":[{\"trafficTime\":120,\"speed\":35}]}"));

        assertEquals(1, parser.trafficTimeItems.size());
        assertEquals(120, parser.trafficTimeItems.get(0).trafficTime);
        assertEquals(35, parser.trafficTimeItems.get(0).speed);
    }

    @Test
    public void badEventsLeaveThePreviousOnesInPlace() throws Exception {
        RouteEventParser parser = new RouteEventParser(null);
        parser.parse(answer("{\"routeEvents\":[" + event(1, 0, 0, 4) + "]}"));
        // Each of these answers must be refused: an empty event list, an event whose end index 3
        // comes before its start 9, a second event whose start 4 goes back from 5, and a second
        // event with shapeType 1 after one with shapeType 0.
        String[] bad = {
                "{\"routeEvents\":[]}",
                "{\"routeEvents\":[" + event(2, 0, 9, 3) + "]}",
                "{\"routeEvents\":[" + event(2, 0, 5, 9) + "," + event(3, 0, 4, 9) + "]}",
                "{\"routeEvents\":[" + event(2, 0, 0, 10) + "," + event(3, 1, 5, 12) + "]}",
        };
        for (String json : bad) {
            try {
                parser.parse(answer(json));
                fail(json);
            } catch (IOException expected) {
                // Inside each catch the first kept event is still id 1, so a refused answer
                // replaces nothing that was kept.
                assertEquals(1, parser.routeEvents.get(0).eventId);
            }
        }
        assertEquals(1, parser.routeEvents.size());
    }

    @Test
    public void takesTheEventsOfTheFirstRouteOfARouteAnswer() {
        RouteEventParser parser = new RouteEventParser(null);
        String route = "{\"ret\":0,\"routeId\":5,\"eta\":60,\"distance\":500,"
                + "\"geo\":[{\"lat\":39.9,\"lng\":116.3},{\"lat\":39.9,\"lng\":116.301}],"
                + "\"traffic\":[{\"status\":3,\"startIndex\":0,\"endIndex\":1,\"startPoint\":{\"lat\":39.9,\"lng\":116.3},"
                + "\"endPoint\":{\"lat\":39.9,\"lng\":116.301}}]}";
        // The single traffic segment becomes one kept event, and its status 3 is carried over.
        parser.extractRouteData(route.getBytes(StandardCharsets.UTF_8));
        assertEquals(1, parser.routeEvents.size());
        assertEquals(3, parser.routeEvents.get(0).status);

        // Bytes that aren't a route answer give null and leave the one event from the route above
        // in place.
        assertNull(parser.extractRouteData("not a route".getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, parser.routeEvents.size());
    }
}
