// Stand-in for the grey-style SDK's cache: the last known grey (mourning) mode, kept in SharedPreferences.
package greystyle;

import android.content.Context;

public class GreyStyleCache {
    private static final String PREFS = "grey_style";
    private static final String KEY_GREY = "grey";

    public boolean load(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_GREY, false);
    }

    public void save(Context context, boolean grey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_GREY, grey).apply();
    }
}
