package roadevent;

/**
 * A road event (accident, closure, ...) on the route that guidance reports to its callback.
 */
public class RoadEvent {
}
