// Stand-in for the navigation engine's route search result (handed on as is; no fields are read).
package navengine;

public class RouteResult {
}
