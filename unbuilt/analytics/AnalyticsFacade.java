/*
 * Static entry points that forward nearly every call to the AnalyticsCore singleton, so callers
 * need no instance. Many methods come in pairs, where the shorter one passes null for the
 * JSONObject argument to the fuller one. Session start goes to SessionController, legacy listener
 * registration goes to LegacyAnalytics, and settings come from Settings. The facade keeps no state
 * of its own, so any ordering or threading rules are those of the classes it calls.
 */
package analytics;

import android.content.Context;

import legacy.LegacyAnalytics;

import d70.IntCallback;
import callback.PositionCallback;
import d70.RequestCallback;

import g70.LegacyListener;
import listener.SessionListener;

import java.util.List;

import org.json.JSONObject;

import core.AnalyticsCore;

import session.SessionController;

import settings.Settings;

public class AnalyticsFacade {

    /**
     * 初始化SessionController
     */
    public static void initSession(
            Context context,
            String key,
            SessionListener listener
    ) {
        // Hands the context, key and listener straight to SessionController rather than to the
        // core.
        SessionController.start(context, key, listener);
    }

    public static void setAppInfo(JSONObject extras) {
        AnalyticsCore.getInstance().setAppInfo(extras);
    }

    public static void setAppInfo() {
        // Same as setAppInfo with null extras.
        setAppInfo(null);
    }

    public static void setVersionInfo(JSONObject extras) {
        AnalyticsCore.getInstance().setVersionInfo(extras);
    }

    public static void flushEvents() {
        // flushEvents forwards to setVersionInfo with null extras, not to flushWith.
        setVersionInfo(null);
    }

    public static void flushWith(JSONObject extras) {
        AnalyticsCore.getInstance().flushWith(extras);
    }

    public static void flushDefault() {
        // flushDefault is the variant that reaches flushWith, passing null extras.
        flushWith(null);
    }

    public static void scheduleRangeDetailed(List<Integer> events,
                                             int startHour, int startMinute, int endHour, int endMinute,
                                             JSONObject extras)
            throws IllegalArgumentException {
        // The window is given as two hour and minute pairs, for example 22:00 to 06:30 as 22, 0,
        // 6, 30. IllegalArgumentException is declared, and whatever the core throws passes through
        // unchanged.
        AnalyticsCore.getInstance().scheduleRangeDetailed(events, startHour, startMinute, endHour, endMinute, extras);
    }

    public static void scheduleRange(List<Integer> events,
                                     int startHour, int startMinute, int endHour, int endMinute) {
        // Same window with null extras.
        scheduleRangeDetailed(events, startHour, startMinute, endHour, endMinute, null);
    }

    public static void setIntervalWith(int loginInterval, JSONObject extras) {
        AnalyticsCore.getInstance().setIntervalWith(loginInterval, extras);
    }

    public static void setInterval(int loginInterval){
        // Passes the login interval with null extras.
        setIntervalWith(loginInterval, null);
    }

    public static void sendLog(JSONObject extras) {
        AnalyticsCore.getInstance().sendLog(extras);
    }

    public static void sendLog(){
        sendLog(null);
    }

    public static void sendEvent(JSONObject properties) {
        AnalyticsCore.getInstance().sendEvent(properties);
    }

    public static void sendEmptyEvent() {
        // Sends an event whose property object is null.
        sendEvent(null);
    }

    public static void uploadEvent(JSONObject params) {
        AnalyticsCore.getInstance().uploadEvent(params);
    }

    public static void sendBatch(JSONObject extras) {
        AnalyticsCore.getInstance().sendBatch(extras);
    }

    public static void sendBatch() {
        // Same as sendBatch with null extras.
        sendBatch(null);
    }

    public static String getDeviceId(Context context) {
        return AnalyticsCore.getInstance().getDeviceId(context);
    }

    public static void putParam(String key, String value) {
        AnalyticsCore.getInstance().putParam(key, value);
    }

    public static void setSessionKey(String sessionKey){
        AnalyticsCore.getInstance().setSessionKey(sessionKey);
    }

    public static void addCallback(PositionCallback listener) {
        // Registered through the core's addPositionCallback.
        AnalyticsCore.getInstance().addPositionCallback(listener);
    }
    public static boolean isReady(Context context) {
        return AnalyticsCore.getInstance().isReady(context);
    }

    public static void uploadLog(JSONObject params) {
        AnalyticsCore.getInstance().uploadLog(params);
    }

    public static void sendCachedLogs() {
        // sendCachedLogs calls uploadLog with null params.
        uploadLog(null);
    }

    public static void resetUserInfo(){
        // resetUserInfo and reset map to two separate core calls.
        AnalyticsCore.getInstance().resetUserInfo();
    }

    public static void reset(){
        AnalyticsCore.getInstance().reset();
    }

    public static void setUserInfo(JSONObject params){
        AnalyticsCore.getInstance().setUserInfo(params);
    }

    public static void setUserInfo(){
        setUserInfo(null);
    }

    public static void setDebug(Context context, boolean debug) {
        AnalyticsCore.getInstance().setDebug(context, debug);
    }

    public static String getUserId() {
        return AnalyticsCore.getInstance().getUserId();
    }

    public static String getAppKey(Context context) {
        return AnalyticsCore.getInstance().getAppKey(context);
    }

    public static String getSdkVersion(){
        // getSdkVersion and getPlatformCode are static on AnalyticsCore, so they don't go through
        // getInstance.
        return AnalyticsCore.getSdkVersion();
    }

    public static int getStatus() {
        return AnalyticsCore.getInstance().getStatus();
    }

    public static String getVersion(){
        return AnalyticsCore.getInstance().getVersion();
    }

    public static int getPlatformCode() {
        return AnalyticsCore.getPlatformCode();
    }

    public static void sendRequest(
            Context context,
            String path,
            String params,
            RequestCallback callback
    ) {
        // The four-argument form passes null extras to the five-argument sendRequest.
        sendRequest(context, path, params, null, callback);
    }

    public static void sendRequest(
            Context context,
            String path,
            String params,
            JSONObject extras,
            RequestCallback callback
    ) {
        AnalyticsCore.getInstance().sendRequest(context, path, params, extras, callback);
    }

    public static void sendRequestAsync(
            Context context,
            String path,
            String params,
            JSONObject extras,
            RequestCallback callback
    ) {
        // Forwards to the core's sendRequestAsync; how it differs from sendRequest is decided in
        // the core.
        AnalyticsCore.getInstance().sendRequestAsync(context, path, params, extras, callback);
    }

    public static RequestCallback getRequestCallback() {
        return AnalyticsCore.getInstance().getRequestCallback();
    }

    public static void setListener(IntCallback listener) {
        // setListener maps to the core's setListener, while registerListener maps to addListener.
        AnalyticsCore.getInstance().setListener(listener);
    }

    public static void registerListener(IntCallback listener) {
        AnalyticsCore.getInstance().addListener(listener);
    }

    public static void removeListener(RequestCallback callback){
        // Takes a RequestCallback, not the IntCallback type that setListener and registerListener
        // take.
        AnalyticsCore.getInstance().removeListener(callback);
    }

    @Deprecated
    public static void registerLegacy(Context context, List<LegacyListener> listeners) {
        // Deprecated path; legacy listeners are registered with LegacyAnalytics and never reach
        // AnalyticsCore.
        LegacyAnalytics.registerListeners(context, listeners);
    }

    @Deprecated
    public static void setLegacyListener(Context context, LegacyListener ll) {
        LegacyAnalytics.registerListener(context, ll);
    }

    public static Settings getSettings(){
        // Returns the Settings singleton directly; AnalyticsCore is not involved.
        return Settings.getInstance();
    }
}
