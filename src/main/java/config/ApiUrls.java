/*
 * Holds the route service addresses as constants. Some are built from BASE_URL and others are read
 * from NetConfig.
 */
package config;

import i4.NetConfig;

/**
 * The route service's addresses. Requests keep these paths; the network layer sends them to the
 * configured base address.
 */
public class ApiUrls {
    /**
     * BASE_URL and the addresses built from it are compile-time constants, so they are copied into
     * calling classes, which must be rebuilt when these change.
     */
    public static final String BASE_URL = "https://api.route.example";
    /**
     * A constant true, so any branch on it in callers is fixed when they compile.
     */
    public static final boolean IS_DRIVER_SIDE = true;
    /** Order route (route plan, reroute, arrival): the navigation SDK's order-route address. */
    public static final String ORDER_ROUTE_URL = NetConfig.orderRouteUrl;
    /** Plain route GET (action 20001); the query follows. */
    public static final String ROUTE_GET_URL = BASE_URL + "/navi/v1/driver/route/";
    /** Traffic status of the current route: the navigation SDK's traffic status address. */
    public static final String TRAFFIC_URL = NetConfig.trafficStatusUrl;
    /**
     * ORDER_ROUTE_URL and TRAFFIC_URL take NetConfig's values once, when this class initialises.
     * These two, like ROUTE_GET_URL, are built from BASE_URL.
     */
    public static final String TRAFFIC_URL_FOR_BIZ = BASE_URL + "/navi/v1/traffic/biz/";
    public static final String TRAFFIC_URL_FOR_SCENE = BASE_URL + "/navi/v1/traffic/scene/";
    /** Prefix of the route engine's query carried inside the order route request. */
    public static final String ROUTE_ENGINE_PREFIX = "/navi/v1/routeengine/";
}
