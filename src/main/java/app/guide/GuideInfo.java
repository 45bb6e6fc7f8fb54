package app.guide;

/**
 * The guidance that the engine gives for a point ahead on the route.
 */
public class GuideInfo {
}
