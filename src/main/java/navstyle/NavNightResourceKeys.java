/*
 * Hands out one NightResourceProvider, created when the class loads and shared by every caller of
 * getKeys.
 */
package navstyle;

import app.nav.NavResourceKeys;
import app.ui3.NightResourceProvider;

/**
 * The navigation's night-style resource keys (the day keys are SettingsManager.getKeys()).
 */
public class NavNightResourceKeys {
    private static final NavResourceKeys KEYS = new NightResourceProvider();

    public static NavResourceKeys getKeys() {
        return KEYS;
    }
}
