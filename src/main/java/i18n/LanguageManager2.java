/*
 * Holds language tag constants, a static LanguageProvider slot and one shared extras map that
 * setExtras refills in place.
 */
package i18n;

import java.util.HashMap;
import java.util.Map;

public class LanguageManager2 {

    public static final String LANG_ZH_TW = "zh-TW";
    public static final String LANG_ZH_HK = "zh-HK";
    public static final String LANG_ZH_CN = "zh-CN";
    public static final String LANG_EN_US = "en-US";

    public static final String LANG_PORTUGAL = "portugal";

    public static LanguageProvider languageProvider;
    public static Map<String, Object> extras = new HashMap<>();


    public static void setExtras(Map<String, Object> extra) {
        // Passing the shared map itself returns early, because clearing it first would also empty
        // the source. Null or empty input just clears the map.
        if (extra == extras) {
            return;
        }
        extras.clear();
        if (extra == null || extra.isEmpty()) {
            return;
        }
        extras.putAll(extra);
    }

    public static Map<String, Object> getExtras() {
        return extras;
    }

    public interface LanguageProvider {
        String getLanguage();
    }
}
