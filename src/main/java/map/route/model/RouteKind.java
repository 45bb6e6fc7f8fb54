package map.route.model;

/**
 * The kind of a route (main, alternative, ...) as guidance reports it.
 */
public class RouteKind {
}
