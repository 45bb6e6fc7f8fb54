/*
 * Keeps the city list version and a first-remind flag in a private SharedPreferences file. The
 * constructor fetches the preferences and a single editor, and that editor is shared by every
 * setter. Each setter writes through the editor and then calls commit(), which applies the change
 * in the background.
 */
package c7;

import android.content.Context;
import android.content.SharedPreferences;

public class CityPrefs {

    public static final String PREFS_NAME = "map_sug__config";


    /**
     * 记住城市列表的版本
     */
    public static final String KEY_CITY_LIST_VERSION = "city_list_version";

    /**
     * 首次提醒标记
     */
    public static final String KEY_FIRST_REMIND = "REC_END_VA_FIRSTREMIND";
    
    public SharedPreferences prefs;;
    public SharedPreferences.Editor editor;;
    public CityPrefs(Context context) {
    	prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	editor = prefs.edit();
    }

    public int getCityListVersion() {
        if (prefs != null) {
            // Returns -1 when no version has been stored yet.
            return prefs.getInt(KEY_CITY_LIST_VERSION, -1);
        }
        return -1;
    }
    
    public void markFirstRemind() {
        if (editor != null) {
        	editor.putBoolean(KEY_FIRST_REMIND, true);
        	commit();
        }
    }
    
    public boolean isFirstRemind() {
        if (prefs != null) {
            // Stays false until markFirstRemind has run once.
            return prefs.getBoolean(KEY_FIRST_REMIND, false);
        }
        return false;
    }

    public void setCityListVersion(int version) {
        if (editor != null) {
        	editor.putInt(KEY_CITY_LIST_VERSION, version);
        	commit();
        }
    }

	/**
	 * apply() writes in the background and doesn't report failure, so a read right after sees the
	 * new value in memory.
	 */
	public final void commit() {
        editor.apply();
    }
}
