/*
 * Stores two per-trip flags in a private SharedPreferences file, through one shared instance. Both
 * flags read false until they are set.
 */
package com.didi.sdk.foundation.map;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.AppContextProvider;

/**
 * 地图的本地标记：本次行程是否已播报到达上车点、到达目的地。
 */
public class MapPreferences {
    private static final String NAME = "map_preferences";
    private static final String KEY_ARRIVE_FROM_STATION_PLAY = "arrive_from_station_play";
    private static final String KEY_BROADCAST_TTS = "broadcast_tts";

    private static final MapPreferences INSTANCE = new MapPreferences();

    public static MapPreferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Looked up on each call through the app context. The platform keeps one SharedPreferences
        // object per file name, so repeated lookups return the same store.
        return AppContextProvider.getInstance().getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean isArriveFromStationPlay() {
        return prefs().getBoolean(KEY_ARRIVE_FROM_STATION_PLAY, false);
    }

    public void setArriveFromStationPlay(boolean played) {
        // apply writes to disk in the background, and a read right afterwards already sees the new
        // value in memory.
        prefs().edit().putBoolean(KEY_ARRIVE_FROM_STATION_PLAY, played).apply();
    }

    public boolean isBroadcastTts() {
        return prefs().getBoolean(KEY_BROADCAST_TTS, false);
    }

    public void setBroadcastTts(boolean broadcast) {
        prefs().edit().putBoolean(KEY_BROADCAST_TTS, broadcast).apply();
    }
}
