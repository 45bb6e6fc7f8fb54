/*
 * Holds one parsed route as plain public fields with no behaviour. It carries point lists for the
 * line, its end and last points and its pass points, raw section and traffic lists, and the
 * indexes and length that whoever fills it sets.
 */
package app.navi;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * Route data parsed from a route response, before it is turned into an engine route.
 */
public class RouteData {
    public int routeId;
    public String title;
    public String trafficTagText;
    public List<LatLng> points;
    public List<LatLng> endPoints;
    public List<LatLng> lastPoints;
    public List<LatLng> passPointLocations;
    /** Named route sections (app's section model). */
    @SuppressWarnings("rawtypes")
    public List sections;
    /** Traffic segments (app's segment model). */
    @SuppressWarnings("rawtypes")
    public List trafficItems;
    public int startIndex;
    public int routeLength;
    public int lastPassIndex;
    public int lastSegment;
}
