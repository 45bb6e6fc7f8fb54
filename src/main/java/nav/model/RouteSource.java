/*
 * Describes where a route came from as a sourceType code plus order id, channel, url, package
 * name, title and flags. The type codes are 0, 1, 2, 4 and 8, with 0 as the default.
 */
package nav.model;

public class RouteSource {
    public static final int SOURCE_UNKNOWN = 0;
    public static final int SOURCE_HEAT = 1;
    public static final int SOURCE_H5 = 2;
    public static final int SOURCE_DEMO = 4;
    public static final int SOURCE_APP = 8;
    public int sourceType = SOURCE_UNKNOWN;
    public String orderId;
    public String channel;
    public String url;
    public String packageName;
    public String title;
    public int flags;

    public String getSourceName() {
        // Only SOURCE_HEAT, SOURCE_H5 and SOURCE_DEMO get their own names; any other value,
        // including SOURCE_UNKNOWN, SOURCE_APP or a combined value such as 3, yields "other".
        switch (sourceType) {
            case SOURCE_HEAT:
                return "heat";
            case SOURCE_H5:
                return "h5";
            case SOURCE_DEMO:
                return "demo";
            default:
                return "other";
        }
    }
}
