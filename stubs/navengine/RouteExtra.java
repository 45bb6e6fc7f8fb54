// Stand-in for the navigation engine's extra data of a route result (handed on as is; no fields are read).
package navengine;

public class RouteExtra {
}
