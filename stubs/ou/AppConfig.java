// Stand-in for the UI SDK's app configuration: the locale and the widget settings of the host app.
package ou;

import java.util.Locale;

/**
 * What the shared widgets need to know about the host app. The time picker mode
 * (Settings.getTimePickerMode, an enum of the widget SDK) joins Settings once that type is in the
 * build.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private final Settings settings = new Settings();
    private final LocaleProvider localeProvider = new LocaleProvider();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }

    public LocaleProvider getLocaleProvider() {
        return localeProvider;
    }

    /** Widget settings of the host app. */
    public static class Settings {
    }

    /** The locale the widgets format for: the app's current default locale. */
    public static class LocaleProvider {
        public Locale getLocale() {
            return Locale.getDefault();
        }
    }
}
