/*
 * A static gateway through which the web page module reaches app services: the context, logging,
 * analytics, toasts, app info, config toggles and external link handling. It also keeps two static
 * listener registries in thread-safe collections: config-change listeners by key, and recording
 * listeners. A volatile recording flag sits alongside them. pauseAudioRecord and resumeAudioRecord
 * broadcast to the recording listeners in the order they were registered.
 */
package com.didi.sdk.foundation.hybrid;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.AnalyticsHub;
import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.ToastHelper;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the hybrid (web page) module needs from the rest of the app: context, logging, tracking,
 * toasts, the user agent, opening external links, config-change listeners and the recording state
 * that holds back web messages.
 */
public final class HybridSpiDepsApi {
    private static final String TAG = "Hybrid";

    /**
     * A ConcurrentHashMap of CopyOnWriteArrayLists, so concurrent adds and iteration need no
     * locking.
     */
    private static final Map<String, List<ChangeListener>> changeListeners = new ConcurrentHashMap<>();
    /**
     * CopyOnWriteArrayList lets pause and resume iterate while listeners are added or removed.
     * Each loop sees the list as it was when the loop began.
     */
    private static final List<AudioRecordListener> audioListeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so isAudioRecording sees the latest write from any thread.
     */
    private static volatile boolean audioRecording;

    private HybridSpiDepsApi() {
    }

    /** Told when a config key changes. */
    public interface ChangeListener {
        void onChange();
    }

    /** Told when in-app recording starts, stops, pauses or resumes. */
    public interface AudioRecordListener {
        void onAudioRecordStart();

        void onAudioRecordStop();

        void onAudioRecordPause();

        void onAudioRecordResume();
    }

    public static Context getContext() {
        return AppContextHolder.getInstance().getAppContext();
    }

    // ---- logging and tracking ----

    public static void log(String msg) {
        AppLogger.getInstance().info(TAG, msg);
    }

    public static void logDebug(String msg) {
        AppLogger.getInstance().debug(TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        AppLogger.getInstance().info(tag, msg);
    }

    public static void logError(String msg) {
        AppLogger.getInstance().error(TAG, msg);
    }

    public static void trackEvent(String eventId, Map<String, ?> params) {
        AnalyticsHub.getInstance().trackEvent(eventId, params);
    }

    // ---- toasts ----

    public static void showToast(int resId) {
        // A null context skips the toast instead of failing.
        Context c = getContext();
        if (c != null) {
            ToastHelper.getInstance().showToast(c.getString(resId));
        }
    }

    /**
     * Identical to showToast.
     */
    public static void showTip(int resId) {
        showToast(resId);
    }

    // ---- web view ----

    /** Marks this app's web views in the user agent. */
    public static String getUserAgentTag() {
        return AppInfo.getInstance().getPackageName();
    }

    public static String getUserAgentSuffix() {
        // For package name p and version name v, the result is a space, p, a slash and v. The
        // leading space keeps it apart from the user agent text it is added to.
        return " " + getUserAgentTag() + "/" + AppInfo.getInstance().getVersionName();
    }

    /** The JS bridge checks page URLs against its allow list; the check stays on. */
    public static boolean isUrlCheckDisabled() {
        return false;
    }

    /** Anything but web, file and in-page schemes opens in another app. */
    public static boolean isExternalScheme(String scheme) {
        // A null scheme counts as in-app, so it never opens another app.
        if (scheme == null) {
            return false;
        }
        // Lower-cased first so that mixed-case schemes such as HTTPS match. Any other scheme, such
        // as mailto or tel, returns true.
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "javascript":
            case "data":
                return false;
            default:
                return true;
        }
    }

    public static void openExternalUri(Uri uri) {
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logError("no app can open " + uri);
        }
    }

    // ---- config ----

    /** The remote toggle of the key, read now. */
    public static IToggle getConfig(String key) {
        // Returns the toggle as ConfigCenter holds it at the moment of the call.
        return ConfigCenter.getInstance().get(key);
    }

    public static void addListener(String key, ChangeListener listener) {
        if (key != null && listener != null) {
            // computeIfAbsent creates the list for a new key atomically, so the first listeners
            // for one key end up in one list. A null key or listener is ignored, and the same
            // listener added twice is kept twice.
            changeListeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
        }
    }

    // ---- recording state ----

    public static boolean isAudioRecording() {
        return audioRecording;
    }

    public static void addAudioRecordListener(AudioRecordListener listener) {
        // A null or already registered listener is not added, so each registered listener is
        // called once per broadcast.
        if (listener != null && !audioListeners.contains(listener)) {
            audioListeners.add(listener);
        }
    }

    public static void removeAudioRecordListener(AudioRecordListener listener) {
        // Removing a null or unregistered listener does nothing.
        audioListeners.remove(listener);
    }

    /**
     * Calls each recording listener in registration order. An exception from one listener ends the
     * loop, so the listeners after it are not called.
     */
    public static void pauseAudioRecord() {
        for (AudioRecordListener l : audioListeners) {
            l.onAudioRecordPause();
        }
    }

    public static void resumeAudioRecord() {
        for (AudioRecordListener l : audioListeners) {
            l.onAudioRecordResume();
        }
    }
}
