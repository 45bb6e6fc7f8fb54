// Stand-in for the map SDK's remote toggles: plain static values with the SDK's defaults, settable.
package com.didi.map.common;

public class ApolloHawaii {
    public static boolean MJO_ENABLED = false;
    public static boolean isAvoidLightOpen = false;
    public static boolean bestViewDebug = false;
    public static boolean useNewRenderHeartBeat = false;
    public static float jamViewMaxScale = 18f;
    public static float jamViewMinScale = 15f;

    public static boolean isBestViewDebug() {
        return bestViewDebug;
    }

    public static boolean isUseNewRenderHeartBeat() {
        return useNewRenderHeartBeat;
    }

    public static float getJamViewMaxScale() {
        return jamViewMaxScale;
    }

    public static float getJamViewMinScale() {
        return jamViewMinScale;
    }
}
