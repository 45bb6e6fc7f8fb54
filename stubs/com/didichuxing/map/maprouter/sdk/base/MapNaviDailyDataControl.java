// Stand-in for the map router SDK's daily navigation data collection switch: off unless set.
package com.didichuxing.map.maprouter.sdk.base;

public class MapNaviDailyDataControl {
    public static boolean openCollection;

    public static boolean isOpenCollection() {
        return openCollection;
    }
}
