/*
 * An immutable record of one route choice: route id, select time and the rejected flag are fixed
 * by the constructor; hasSwitchedRoute in NavigationFlags only checks that one is present.
 */
package flags;

/**
 * The passenger's route choice: which route was picked, when, and whether the driver rejected it.
 */
public class RouteSelect {
    private final long routeId;
    private final long selectTime;
    private final boolean rejected;

    public RouteSelect(long routeId, long selectTime, boolean rejected) {
        this.routeId = routeId;
        this.selectTime = selectTime;
        this.rejected = rejected;
    }

    public long getRouteId() {
        return routeId;
    }

    public long getSelectTime() {
        return selectTime;
    }

    public boolean isRejected() {
        return rejected;
    }
}
