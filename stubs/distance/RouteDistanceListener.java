// Stand-in for the share-track SDK's listener of a route distance request.
package distance;

public interface RouteDistanceListener {
}
