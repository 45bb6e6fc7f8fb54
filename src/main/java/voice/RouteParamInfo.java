package voice;

/**
 * Route parameters handed with a voice-started route to the navigation view.
 */
public class RouteParamInfo {
}
