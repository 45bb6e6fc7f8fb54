/*
 * Reads and writes string and int settings in one private SharedPreferences file, which
 * SpeechFileUtils uses to remember which asset versions it has copied.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpeechPrefs {

    public static final String PREFS_NAME = "dd_speech_setting";
    /**
     * The file name is the lowercase MD5 hex of PREFS_NAME, computed once at class load, so every
     * method opens the same file.
     */
    public static final String PREFS_NAME_MD5 = CryptoUtils.md5Hex(PREFS_NAME.getBytes(), false);

    public static String getString2(Context cxt, String key, String defaultVal) {
        SharedPreferences prefs =
                cxt.getSharedPreferences(PREFS_NAME_MD5, Context.MODE_PRIVATE);

        return prefs.getString(key, defaultVal);
    }

    /**
     * A key must be read with the type it was written with, or SharedPreferences throws
     * ClassCastException.
     */
    public static int getInt2(Context cxt, String key, int defaultVal) {
        SharedPreferences prefs =
                cxt.getSharedPreferences(PREFS_NAME_MD5, Context.MODE_PRIVATE);

        return prefs.getInt(key, defaultVal);
    }

    public static void putString2(Context cxt, String key, String val) {
        SharedPreferences prefs =
                cxt.getSharedPreferences(PREFS_NAME_MD5, Context.MODE_PRIVATE);

        // apply updates memory at once and writes to disk in the background, so a failed write is
        // not reported here.
        prefs.edit().putString(key, val).apply();
    }

    public static void putInt2(Context cxt, String key, int val) {
        SharedPreferences prefs =
                cxt.getSharedPreferences(PREFS_NAME_MD5, Context.MODE_PRIVATE);

        prefs.edit().putInt(key, val).apply();
    }

}
