/*
 * createSource ignores this object and always returns a new, separate RouteSource.
 */
package guidance;

/**
 * Where a route comes from; a navigation state keeps its own fresh source.
 */
public class RouteSource {

    public RouteSource createSource() {
        return new RouteSource();
    }
}
