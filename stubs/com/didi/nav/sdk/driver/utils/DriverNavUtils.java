// Stand-in for the navigation SDK's driver navigation switches: plain static values with the SDK's defaults, settable; toggles of the remote toggle service are handed back as given.
package com.didi.nav.sdk.driver.utils;

import android.util.Log;

public class DriverNavUtils {
    public static int waitTime = 10;
    public static int resumeTime = 5;
    public static boolean sendoffEnabled = true;
    public static boolean externalNav = false;
    public static int leftDistanceLimit = 100;
    public static int arriveDistance = 50;
    public static boolean arriveCallbackEnabled = false;
    public static String arriveRegion = "";
    public static String arriveSwitch = "";
    public static int passengerBestViewDistance = -1;
    public static boolean bizTimeTrackEnabled = false;
    public static boolean newUiStyleEnabled = false;
    public static boolean newUiXStyleEnabled = false;
    public static boolean newQuickBtnEnabled = false;
    public static Object normalSendToggle;
    public static Object navToggle;
    public static Object pickupPlayToggle;

    public static int getWaitTime() {
        return waitTime;
    }

    public static int getResumeTime() {
        return resumeTime;
    }

    public static boolean isSendoffEnabled() {
        return sendoffEnabled;
    }

    public static boolean isExternalNav() {
        return externalNav;
    }

    public static int getLeftDistanceLimit() {
        return leftDistanceLimit;
    }

    public static int getArriveDistance() {
        return arriveDistance;
    }

    public static boolean isArriveCallbackEnabled() {
        return arriveCallbackEnabled;
    }

    public static String getArriveRegion() {
        return arriveRegion;
    }

    public static String getArriveSwitch() {
        return arriveSwitch;
    }

    public static int getPassengerBestViewDistance() {
        return passengerBestViewDistance;
    }

    public static boolean isBizTimeTrackEnabled() {
        return bizTimeTrackEnabled;
    }

    public static boolean isNewUiStyleEnabled() {
        return newUiStyleEnabled;
    }

    public static boolean isNewUiXStyleEnabled() {
        return newUiXStyleEnabled;
    }

    public static boolean isNewQuickBtnEnabled() {
        return newQuickBtnEnabled;
    }

    /** The send-off toggle (the toggle service's type). */
    @SuppressWarnings("unchecked")
    public static <T> T getNormalSendToggle() {
        return (T) normalSendToggle;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getNavToggle() {
        return (T) navToggle;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getPickupPlayToggle() {
        return (T) pickupPlayToggle;
    }

    /** Records that several scenes asked for navigation at once. */
    public static void onMultipleScenes(String current, String other) {
        Log.w("DriverNavUtils", "multiple scenes: " + current + " and " + other);
    }

    public static String getPassengerKey(com.didichuxing.map.maprouter.sdk.base.OrderInfo order) {
        return order == null ? null : order.passengerKey;
    }

    public static String getPassengerExtra(com.didichuxing.map.maprouter.sdk.base.OrderInfo order) {
        return order == null ? null : order.passengerExtra;
    }

    public static String getRouteParams(com.didichuxing.map.maprouter.sdk.base.OrderInfo order) {
        return order == null ? null : order.routeParams;
    }

    public static void reportPassengerLocation(com.didichuxing.map.maprouter.sdk.base.OrderInfo order, String page, String orderId) {
        Log.i("DriverNavUtils", "passenger location " + page + " order=" + orderId);
    }

    public static void reportPassengerDistance(com.didichuxing.map.maprouter.sdk.base.OrderInfo order, String page, String orderId) {
        Log.i("DriverNavUtils", "passenger distance " + page + " order=" + orderId);
    }

    public static void reportPassengerPoints(java.util.List<com.didichuxing.map.maprouter.sdk.base.PassengerPoint> points, String orderId, boolean sendoff) {
        Log.i("DriverNavUtils", "passenger points " + points.size() + " order=" + orderId);
    }
}
