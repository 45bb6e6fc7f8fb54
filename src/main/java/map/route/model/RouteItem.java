/*
 * A plain mutable pair; kind is 0 and text null until set.
 */
package map.route.model;

/**
 * One hint or step of a route: its kind code and the text shown for it.
 */
public class RouteItem {
    public int kind;
    public String text;
}
