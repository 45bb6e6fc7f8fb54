/*
 * Plain holder for a named route payload with its route entries, tag and a current index.
 */
package app.navigation2;

import com.didi.navi.outer.json.RoutePayload;

import java.util.ArrayList;

public class RouteData {
    public static final int NO_ROUTE = -1;
    public static final int FIRST_ROUTE = 0;
    public String name;
    public RoutePayload payload;
    public ArrayList<RouteEntry> routes = null;
    public String tag = "";
    public int index = 0;
}
