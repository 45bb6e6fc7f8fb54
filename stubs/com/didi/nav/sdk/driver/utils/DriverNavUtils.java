// TODO stand-in comment
package com.didi.nav.sdk.driver.utils;

public class DriverNavUtils {

    public static Object getWaitTime() { // ret?
        return null;
    }

    public static Object getResumeTime() { // ret?
        return null;
    }

    public static Object getNormalSendToggle() { // ret?
        return null;
    }

    public static boolean isSendoffEnabled() {
        return false;
    }

    public static Object getNavToggle() { // ret?
        return null;
    }

    public static boolean isExternalNav() {
        return false;
    }

    public static Object getPickupPlayToggle() { // ret?
        return null;
    }

    public static int getLeftDistanceLimit() {
        return 0;
    }

    public static int getArriveDistance() {
        return 0;
    }

    public static boolean isArriveCallbackEnabled() {
        return false;
    }

    public static Object getArriveRegion() { // ret?
        return null;
    }

    public static Object getArriveSwitch() { // ret?
        return null;
    }

    public static Object getPassengerBestViewDistance() { // ret?
        return null;
    }

    public static boolean isBizTimeTrackEnabled() {
        return false;
    }

    public static void onMultipleScenes(java.lang.String string, java.lang.String string2) { // ret?
        
    }

    public static boolean isNewUiStyleEnabled() {
        return false;
    }

    public static boolean isNewUiXStyleEnabled() {
        return false;
    }

    public static boolean isNewQuickBtnEnabled() {
        return false;
    }
}
