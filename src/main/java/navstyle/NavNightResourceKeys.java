package navstyle;

import app.nav.NavResourceKeys;
import app.nav.SettingsManager;

/**
 * The navigation's night-style resource keys. The app has no separate night art, so a key resolves
 * to the same app resource as the day style.
 */
public class NavNightResourceKeys extends NavResourceKeys {
    private static final NavNightResourceKeys INSTANCE = new NavNightResourceKeys();

    public static NavResourceKeys getKeys() {
        return INSTANCE;
    }

    @Override
    public int resolveResourceId(String key, int defaultResId) {
        return SettingsManager.getKeys().resolveResourceId(key, defaultResId);
    }
}
