// Stand-in for the map SDK's route line view that the navigation map controller hands out.
package m3;

public interface RouteView {
}
