/*
 * Record holding a named list of routes and an integer type. The type starts at 0, with constants
 * for types 2, 6 and 7.
 */
package route;

import java.util.ArrayList;

import app.guidance.Route;
import records.BaseRecord;

public class RouteAvoidInfo extends BaseRecord {
    public static final int TYPE_TWO = 2;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;
    
    public String routeName;
    public ArrayList<Route> routes;
    public int type = 0;
}
