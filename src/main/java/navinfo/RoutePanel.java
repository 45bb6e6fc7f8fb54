package navinfo;

/**
 * The route panel shown in the navigation view.
 */
public class RoutePanel {

    /** What the view is given when it shows the route panel. */
    public static class RouteParams {
    }
}
