/*
 * Plain holder of a parsed route answer: its type code, routes and route name.
 */
package parser;

import java.util.ArrayList;

import app.guidance.Route;

/**
 * Routes parsed from a route answer. type 2 is a route list, 6 a reroute list, 7 a named answer
 * with no routes.
 */
public class RouteResult {
    public int type;
    public ArrayList<Route> routes;
    public String routeName;
}
