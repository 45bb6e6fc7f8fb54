/*
 * Stores self-driving map settings in one private SharedPreferences file, reached through a lazily
 * created process-wide instance. Setters write through a single shared editor and apply at once,
 * and getters read with fixed defaults. Voice-assist keys carry keyPrefix, hot-activity keys carry
 * the current user id from DrivingParams, and the traffic and city keys are global. After clear,
 * this object's editor and preferences are null, so its setters do nothing and its getters return
 * defaults until getInstance builds a new object.
 */
package app.pelverio;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.nav.driving.sdk.params.DrivingParams;

public class SelfDrivingPreferences{

    public static final String OPEN_TRAFFIC_ROAD_KEY = "OPEN_TRAFFIC_ROAD";
    public static final String VOICE_ASSIST_TIPS_TIME_SUFFIX = "_LAST_SHOW_VOICEASSIST_TIPS_TIME";
    public static final String VOICE_ASSIST_GUIDE_TIME_SUFFIX = "_LAST_SHOW_VOICEASSIST_GUIDE_TIME";
    public static final String VOICE_ASSIST_USED_SUFFIX = "_IS_USED_VOICEASSIST";
    public static final String VOICE_ASSIST_GUIDE_TIMES_SUFFIX = "_SHOWED_VOICEASSIST_GUIDE_TIMES";

    public static final String HOT_ACTIVITY_LAST_SHOW_KEY = "old_self_driving_hotactivity_last_show";
    public static final String HOT_ACTIVITY_LAST_JOIN_KEY = "old_self_driving_hotactivity_last_join";
    public static final String HOT_ACTIVITY_SHOW_TIMES_KEY = "old_self_driving_hotactivity_show_times";

    public static final String LAST_LATITUDE_KEY = "LAST_LATITUDE";
    public static final String LAST_LONGITUDE_KEY = "LAST_LONGITUDE";
    public static final String CURRENT_CITY_NAME_KEY = "CURRENT_CITY_NAME";
    public static final String CURRENT_CITY_ID_KEY = "CURRENT_CITY_ID";

    public static final String PREFS_NAME = "map_setting_selfdriving";
    /**
     * Created by getInstance and set back to null by clear.
     */
    public static SelfDrivingPreferences instance = null;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Must be set before any voice-assist call. While it is null, Java string concatenation makes
     * keys start with the text null, for example null_IS_USED_VOICEASSIST.
     */
    public String keyPrefix;

    public SelfDrivingPreferences(Context context) {
        // Uses the application context, so the cached instance keeps no reference to the caller's
        // own context.
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads from both creating one. The context passed by the first caller
     * is the one used.
     */
    public static SelfDrivingPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (SelfDrivingPreferences.class) {
                if (instance == null) {
                    instance = new SelfDrivingPreferences(context);
                }
            }
        }
        return instance;
    }

    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    /*
     * ---- 路况
     */
    @SuppressWarnings("SameParameterValue")
    public void setOpenTrafficRoad(boolean open) {
        // Each setter checks editor because clear sets it to null.
        if (editor != null) {
            editor.putBoolean(OPEN_TRAFFIC_ROAD_KEY, open);
            commit();
        }
    }

    public boolean isOpenTrafficRoad() {
        if (preferences != null) {
            // Traffic display is on by default when nothing has been stored.
            return preferences.getBoolean(OPEN_TRAFFIC_ROAD_KEY, true);
        }
        return true;
    }


    /*
     * ---- 语音助手
     */
    public void setVoiceAssistUsed(boolean isUsed){
        if (editor != null) {
            // Stored per prefix, so each prefix value keeps its own used flag.
            editor.putBoolean(keyPrefix + VOICE_ASSIST_USED_SUFFIX, isUsed);
            commit();
        }
    }

    public boolean isVoiceAssistUsed() {
        if (preferences != null) {
            return preferences.getBoolean(keyPrefix + VOICE_ASSIST_USED_SUFFIX, false);
        }
        return false;
    }

    public void setVoiceAssistTipsTime(long lastShowTime) {
        if (editor != null) {
            editor.putLong(keyPrefix + VOICE_ASSIST_TIPS_TIME_SUFFIX, lastShowTime);
            commit();
        }
    }

    public long getVoiceAssistTipsTime() {
        if (preferences != null) {
            return preferences.getLong(keyPrefix + VOICE_ASSIST_TIPS_TIME_SUFFIX, 0);
        }
        return 0;
    }

    public void setVoiceAssistGuideTime(long lastStartNavi) {
        if (editor != null) {
            editor.putLong(keyPrefix + VOICE_ASSIST_GUIDE_TIME_SUFFIX, lastStartNavi);
            commit();
        }
    }

    public long getVoiceAssistGuideTime() {
        if (preferences != null) {
            return preferences.getLong(keyPrefix + VOICE_ASSIST_GUIDE_TIME_SUFFIX, 0);
        }
        return 0;
    }

    public void setVoiceAssistGuideTimes(int current) {
        if (editor != null) {
            editor.putInt(keyPrefix + VOICE_ASSIST_GUIDE_TIMES_SUFFIX, current);
            commit();
        }
    }

    /**
     * Count of guides shown, defaulting to 0 for a prefix that has never been written.
     */
    public int getVoiceAssistGuideTimes() {
        if (preferences != null) {
            return preferences.getInt(keyPrefix + VOICE_ASSIST_GUIDE_TIMES_SUFFIX, 0);
        }
        return 0;
    }

    /*
     * ---  热点活动
     */
    public void setHotActivityLastShow(long time) {
        if (editor != null) {
            // The user id is read on every call, so a change of user changes which values are read
            // and written.
            editor.putLong(DrivingParams.getInstance().getUser().getUserId() + HOT_ACTIVITY_LAST_SHOW_KEY, time);
            commit();
        }
    }

    public long getHotActivityLastShow() {
        if (preferences != null) {
            return preferences.getLong(DrivingParams.getInstance().getUser().getUserId() + HOT_ACTIVITY_LAST_SHOW_KEY, 0);
        }
        return 0;
    }

    public void setHotActivityLastJoin(long time) {
        if (editor != null) {
            editor.putLong(DrivingParams.getInstance().getUser().getUserId() + HOT_ACTIVITY_LAST_JOIN_KEY, time);
            commit();
        }
    }

    /**
     * Pairs with setHotActivityLastJoin and returns 0 if no join was recorded for this user.
     */
    public long getLastJoinTime() {
        if (preferences != null) {
            return preferences.getLong(DrivingParams.getInstance().getUser().getUserId() + HOT_ACTIVITY_LAST_JOIN_KEY, 0);
        }
        return 0;
    }

    public void setHotActivityShowTimes(int times) {
        if (editor != null) {
            editor.putInt(DrivingParams.getInstance().getUser().getUserId() + HOT_ACTIVITY_SHOW_TIMES_KEY, times);
            commit();
        }
    }

    public int getHotActivityShowTimes() {
        if (preferences != null) {
            return preferences.getInt(DrivingParams.getInstance().getUser().getUserId() + HOT_ACTIVITY_SHOW_TIMES_KEY, 0);
        }
        return 0;
    }

    /*
     * ---  城市
     */
    public void setCurrentCityId(String id) {
        if (editor != null) {
            editor.putString(CURRENT_CITY_ID_KEY, id);
            commit();
        }
    }

    public void setCurrentCityName(String name) {
        if (editor != null) {
            editor.putString(CURRENT_CITY_NAME_KEY, name);
            commit();
        }
    }

    public String getCurrentCityId() {
        if (preferences != null) {
            // An empty string means no city id has been stored.
            return preferences.getString(CURRENT_CITY_ID_KEY, "");
        }
        return "";
    }

    public String getCurrentCityName() {
        if (preferences != null) {
            return preferences.getString(CURRENT_CITY_NAME_KEY, "");
        }
        return "";
    }

    /*
     * ----清楚
     */
    public void clear() {
        // Applies pending edits first, then drops the references. Callers still holding this
        // object keep it but lose access to storage.
        commit();
        editor = null;
        preferences = null;
        instance = null;
    }

    public final void commit() {
        if (editor != null) {
            // apply updates the in-memory values at once and writes to disk in the background,
            // returning no success result.
            editor.apply();
        }
    }

}
