/*
 * One eager instance serves as both the settings holder and the resource keys. resolveResourceId
 * looks a key up by name: drawables first, then colours, then the caller's default.
 */
package app.nav;

import android.content.Context;
import android.content.res.Resources;

import com.didi.hawaii.basic.HWContextProvider;

/**
 * The navigation's day-style resource keys and its settings. A key resolves to the app's drawable
 * or colour resource of the same name.
 */
public class SettingsManager extends NavResourceKeys {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public boolean fastNaviEnabled;

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /** The day-style keys. */
    public static NavResourceKeys getKeys() {
        // Returns the same object as getInstance, typed as the keys.
        return INSTANCE;
    }

    public void setFastNaviEnabled(boolean enabled) {
        fastNaviEnabled = enabled;
    }

    @Override
    public int resolveResourceId(String key, int defaultResId) {
        Context context = HWContextProvider.getContext();
        if (context == null || key == null) {
            // Without a context or a key, the default is returned and no lookup is made.
            return defaultResId;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier(key, "drawable", context.getPackageName());
        if (id == 0) {
            // getIdentifier gives 0 when a name is missing, e.g. a key that has only a colour
            // resource resolves to that colour.
            id = resources.getIdentifier(key, "color", context.getPackageName());
        }
        return id != 0 ? id : defaultResId;
    }
}
