// Stand-in for the map router SDK's daily navigation data collection switch.
package com.didichuxing.map.maprouter.sdk.base;

public class DailyDataControl {
    public static volatile boolean collectionOpen;

    public static boolean isCollectionOpen() {
        return collectionOpen;
    }
}
