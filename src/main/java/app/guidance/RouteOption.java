package app.guidance;

/**
 * The option a route was planned with. Routes compare their options with equals.
 */
public class RouteOption {
}
