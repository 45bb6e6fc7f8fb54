package app.guidance;

/**
 * A pass point of a route: its index among the route's points and its point id.
 */
public class PassPoint {
    public int index;
    public int pointId;
}
