// Stand-in for the UI SDK's app configuration: the locale and the widget settings of the host app.
package ou;

import java.util.Locale;

/**
 * What the shared widgets need to know about the host app.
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
        private com.didi.sdk.view.TimePickerMode timePickerMode = com.didi.sdk.view.TimePickerMode.Local;

        public com.didi.sdk.view.TimePickerMode getTimePickerMode() {
            return timePickerMode;
        }

        public void setTimePickerMode(com.didi.sdk.view.TimePickerMode mode) {
            this.timePickerMode = mode;
        }
    }

    /** The locale the widgets format for: the app's current default locale. */
    public static class LocaleProvider {
        public Locale getLocale() {
            return Locale.getDefault();
        }
    }
}
