/*
 * Process-wide wrapper around one private SharedPreferences file that holds navigation display
 * values: day and night photo URL sets, marker URLs, a reminder message, a POI id, two counters
 * and a last-navigation flag. getInstance lazily builds the single instance. Every setter lazily
 * creates one shared Editor, writes its key and then calls commit, which applies the change.
 * Getters read prefs directly and fall back to an empty string, null, 0 or false when a key is
 * absent. release flushes the editor and drops the editor, prefs and singleton, so the next
 * getInstance rebuilds them.
 */
package app.nav.common;

import android.content.Context;
import android.content.SharedPreferences;

import util.CollectionUtils;

import java.util.Set;

/**
 * SharedPreferences存取类
 */
public class NavPrefs {
    /**
     * Name of the backing preferences file; it is a different string from the constant that
     * setLastNaviIsFast uses as its log tag.
     */
    public static final String mapPrefsName = "map_DidiNaviPref";
    /**
     * Set by getInstance and cleared by release; after release, getInstance creates a fresh
     * object.
     */
    public static NavPrefs instance;
    public SharedPreferences prefs;
    /**
     * One editor shared by all setters, created on the first write and dropped by release.
     */
    public SharedPreferences.Editor editor;
    public static final String photosUrlDayKey = "LIVE_VIEW_PHOTOS_URL_DAY";
    public static final String photosUrlNightKey = "LIVE_VIEW_PHOTOS_URL_NIGHT";
    public static final String markerDayUrlKey = "LIVE_VIEW_MARKER_DAY_URL";
    public static final String markerNightUrlKey = "LIVE_VIEW_MARKER_NIGHT_URL";
    public static final String remindMsgKey = "LIVE_VIEW_REMIND_MSG";
    public static final String picPoiIdKey = "LIVE_VIEW_PIC_POI_ID";
    public static final String didiNaviPrefName = "DidiNaviPref";
    public static final String touchToCloseGuideTimesKey = "NAV_TOUCH_TO_CLOSE_GUIDE_TIMES";
    public static final String lastNaviIsFastKey = "LAST_NAVI_IS_FAST";
    public static final String zoomAllTipTimesKey = "ORDER_WAIT_SHOW_ZOOMALL_TIP_TIMES";

    public NavPrefs(Context ctx) {
        // Uses the application context so the long-lived singleton does not hold on to an Activity
        // or other short-lived context.
        prefs = ctx.getApplicationContext().getSharedPreferences(mapPrefsName, Context.MODE_PRIVATE);
    }

    public static NavPrefs getInstance(Context ctx) {
        // Double check: the outer test avoids locking once the instance exists, and the inner test
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (NavPrefs.class) {
                if (instance == null) {
                    instance = new NavPrefs(ctx);
                }
            }
        }

        return instance;
    }

    public Set<String> getPhotosUrlDay() {
        // Returns null, not an empty set, when nothing is stored; setPhotosUrlDay removes the key
        // for any set CollectionUtils.isEmpty reports as empty, so callers see null then too.
        return prefs.getStringSet(photosUrlDayKey, null);
    }

    public void setPhotosUrlNight(Set<String> urlSet) {
        if (editor == null) {
            editor = prefs.edit();
        }

        // An empty set deletes the key instead of storing it, so getPhotosUrlNight then returns
        // its null default.
        if (CollectionUtils.isEmpty(urlSet)) {
            editor.remove(photosUrlNightKey);
        } else {
            editor.putStringSet(photosUrlNightKey, urlSet);
        }

        commit();
    }

    public void setPhotosUrlDay(Set<String> urlSet) {
        if (editor == null) {
            editor = prefs.edit();
        }

        if (CollectionUtils.isEmpty(urlSet)) {
            editor.remove(photosUrlDayKey);
        } else {
            editor.putStringSet(photosUrlDayKey, urlSet);
        }

        commit();
    }

    public void setPicPoiId(String poiId) {
        if (editor == null) {
            editor = prefs.edit();
        }
        // The id is stored as given; getPicPoiId falls back to an empty string only when the key
        // is absent.
        editor.putString(picPoiIdKey, poiId);
        commit();
    }

    public String getPicPoiId() {
        return prefs.getString(picPoiIdKey, "");
    }

    public Set<String> getPhotosUrlNight() {
        return prefs.getStringSet(photosUrlNightKey, null);
    }

    public void setMarkerNightUrl(String url) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(markerNightUrlKey, url);
        commit();
    }

    public String getMarkerNightUrl() {
        return prefs.getString(markerNightUrlKey, "");
    }

    public void setMarkerDayUrl(String url) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(markerDayUrlKey, url);
        commit();
    }

    public String getMarkerDayUrl() {
        return prefs.getString(markerDayUrlKey, "");
    }

    public void setRemindMsg(String remindMsg) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(remindMsgKey, remindMsg);
        commit();
    }

    public String getRemindMsg() {
        return prefs.getString(remindMsgKey, "");
    }

    public void setTouchToCloseGuideTimes(int times) {
        if (editor == null) {
            editor = prefs.edit();
        }

        // Negative counts are clamped, e.g. -3 is stored as 0; setOrderWaitZoomAllTipTimes stores
        // its value without this clamp.
        if (times < 0) {
            times = 0;
        }

        editor.putInt(touchToCloseGuideTimesKey, times);
        commit();
    }

    public int getTouchToCloseGuideTimes() {
        return prefs.getInt(touchToCloseGuideTimesKey, 0);
    }

    public void setLastNaviIsFast(boolean isFast) {
        // Logs the new value under the preference-name constant before writing it.
        AppLogger.logInfo(didiNaviPrefName, "setLastNaviIsFast:" + isFast);
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putBoolean(lastNaviIsFastKey, isFast);
        commit();
    }

    public boolean isLastNaviIsFast() {
        return prefs.getBoolean(lastNaviIsFastKey, false);
    }

    /**
     * 获取zoom全局tip显示次数
     */
    public int getOrderWaitZoomAllTipTimes() {
        return prefs.getInt(zoomAllTipTimesKey, 0);
    }

    /**
     * 设置zoom全局的tip显示次数
     */
    public void setOrderWaitZoomAllTipTimes(int times) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putInt(zoomAllTipTimesKey, times);
        commit();
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so
     * getters see a new value immediately; it does nothing until some setter has created the
     * editor.
     */
    public final void commit() {
        if (editor != null) {
            editor.apply();
        }
    }

    public void release() {
        // Applies any edits the editor still holds before the references are dropped.
        commit();
        editor = null;
        prefs = null;
        // Clearing the singleton makes the next getInstance reopen the preferences; the old object
        // must not be used afterwards, because its prefs is null.
        instance = null;
    }

}
