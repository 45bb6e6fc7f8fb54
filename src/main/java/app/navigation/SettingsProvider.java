/*
 * Interface that receives a Settings2 object, a mutable holder whose selected field starts at -1
 * rather than 0.
 */
package app.navigation;

public interface SettingsProvider {
    void applySettings(Settings2 settings);

    class Settings2 {

        public static final int MODE_NONE = 0;
        public static final int MODE_PARTIAL = 1;
        public static final int MODE_ALL = 2;

        public int selected = -1;
        public int index = 0;
        public float weight = 0.0f;
    }
}
