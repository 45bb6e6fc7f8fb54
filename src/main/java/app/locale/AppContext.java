/*
 * Reports the current language as a BCP 47 tag, read from the default Locale on every call.
 */
package app.locale;

import java.util.Locale;

/**
 * 应用的语言环境：当前语言，形如 "zh-CN"、"en-US"。
 */
public class AppContext {
    private static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    public String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
