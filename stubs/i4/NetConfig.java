// Stand-in for the navigation SDK's service addresses; the map SDK's network stand-in sends them to the "rpc.base.url" host.
package i4;

public final class NetConfig {
    private NetConfig() {
    }

    /** The order-route service: plans the route of an order. */
    public static String orderRouteUrl = "http://127.0.0.1/navi/v1/driver/orderroute/";

    /** The traffic status service: traffic, ETAs and events of a route. */
    public static String trafficStatusUrl = "http://127.0.0.1/navi/v1/driver/trafficstatus/";
}
