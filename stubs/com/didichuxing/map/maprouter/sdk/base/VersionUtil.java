// Stand-in for the map router SDK's holder of the app's order-facts callback (null while no order is reported).
package com.didichuxing.map.maprouter.sdk.base;

public final class VersionUtil {

    public static volatile OrderInfoCallback callback;

    private VersionUtil() {
    }
}
