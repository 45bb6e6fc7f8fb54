// Stand-in for the map SDK's remote toggles of accident/jam bubbles: plain static values with the SDK's defaults, settable.
package com.didi.map.common;

public class BlockAccidentApolloManager {
    public static boolean apolloOpen = false;
    public static boolean windowAutoShow = false;
    public static boolean trafficWindowAutoShow = false;
    public static int accidentDistanceThreshold = 3000;
    public static int fusionDistanceThreshold = 3000;
    public static int dialogDistanceThreshold = 1000;
    public static int trafficBubbleDistance = 2000;
    public static int trafficWindowAutoShowDistance = 1000;

    public static boolean isApolloOpen() {
        return apolloOpen;
    }

    public static boolean isWindowAutoShow() {
        return windowAutoShow;
    }

    public static boolean isTrafficWindowAutoShow() {
        return trafficWindowAutoShow;
    }

    public static int getsAccidentDistanceThreshold() {
        return accidentDistanceThreshold;
    }

    public static int getsFusionDistanceThreshold() {
        return fusionDistanceThreshold;
    }

    public static int getsDialogDistanceThreshold() {
        return dialogDistanceThreshold;
    }

    public static int getsTrafficBubbleDistance() {
        return trafficBubbleDistance;
    }

    public static int getsTrafficWindowAutoShowDistance() {
        return trafficWindowAutoShowDistance;
    }
}
