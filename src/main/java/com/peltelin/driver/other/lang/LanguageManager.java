/*
 * Keeps the app's UI language within a fixed set of supported tags, stores the chosen tag in a
 * named preference store, and applies it to Resources and to wrapped Contexts. Any requested or
 * system locale is first mapped to a supported locale by matchSupportedLocale, which falls back to
 * defaultLanguage. The effective tag is the saved one when present; otherwise it is the primary
 * configuration locale mapped to a supported one. getCurrentLanguage, wrapContext, syncLanguage
 * and registerLocaleReceiver all follow this order. The receiver reruns syncLanguage on every
 * locale change so that Resources match the effective tag again.
 */
package com.peltelin.driver.other.lang;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.app.MineTorApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import storage.StorageDirProvider;

public final class LanguageManager {

    public static final String EN_US_TAG = "en-US";
    public static final String PT_BR_TAG = "pt-BR";
    public static final String ES_MX_TAG = "es-MX";
    public static final String ZH_CN_TAG = "zh-CN";
    /**
     *测试语种
     */
    public static final String TS_NL_TAG = "ts-NL";

    // 默认支持的语言
    public static final String[] BUILT_IN_LANGUAGES = new String[]{ZH_CN_TAG};

    /**
     * Preference key under which saveLanguage stores, and getSavedLanguage reads, the chosen tag;
     * an empty string means nothing has been saved.
     */
    private static final String CURRENT_LANGUAGE = "current_language";
    public static final String LANGUAGE_DATA_NAME = "language_data";

    /**
     * Built from BUILT_IN_LANGUAGES, so with the current array it holds only zh-CN.
     */
    public final List<String> supportedLanguages;

    public final String defaultLanguage;

    public static LanguageManager instance = null;
    public final StorageDirProvider preferences;

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls through this
     * method get one instance.
     */
    public static synchronized LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    /**
     * When zh-CN is among the supported tags it becomes defaultLanguage (hasENUS only records that
     * zh-CN was found); otherwise the first supported tag is used. With BUILT_IN_LANGUAGES as
     * {zh-CN}, the default is zh-CN.
     */
    public LanguageManager() {
        if (BUILT_IN_LANGUAGES != null && BUILT_IN_LANGUAGES.length > 0) {
            supportedLanguages = Collections.unmodifiableList(Arrays.asList(BUILT_IN_LANGUAGES));
        } else {
            supportedLanguages = new ArrayList<>();
        }
        preferences = StorageDirProvider.open(LANGUAGE_DATA_NAME);

        if (supportedLanguages.isEmpty()) {
            supportedLanguages.add(EN_US_TAG);
        }

        boolean hasENUS = false;

        for (String supportedLanguage : supportedLanguages) {
            if (supportedLanguage != null && supportedLanguage.equals(ZH_CN_TAG)) {
                hasENUS = true;
                break;
            }
        }

        defaultLanguage = hasENUS ? ZH_CN_TAG : supportedLanguages.get(0);
    }

    /**
     * Splits a tag at the hyphen into language and country: "pt-BR" gives Locale("pt","BR") and
     * "zh" gives Locale("zh"). A null or empty string gives null.
     */
    public final Locale toLocale(String language) {
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        if (language.indexOf("-") > 0) {
            String[] arr = language.split("-");
            String lang = arr[0];
            String country = arr[1];

            if (!TextUtils.isEmpty(country)) {
                return new Locale(lang, country);
            }
            return new Locale("en", "US");
        } else {
            return new Locale(language);
        }
    }

    /**
     * debug包下切换为英语并保存
     */
    public void useDebugEnglish() {
        // The tag goes through setLanguage, so what gets saved is the supported locale matched to
        // EN_US_TAG, not necessarily EN_US_TAG itself.
        if (MineTorApplication.getApplicationContext().isDebuggable()) {
            setLanguage(EN_US_TAG, true);
        }
    }


    /**
     * Reads the application Resources configuration, which setLanguage also updates, so after
     * setLanguage this reports the applied tag. Returns null when the locale list is empty.
     */
    public final String getSystemLanguage() {
        Context context = MineTorApplication.getInstance();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale pLocale = getPrimaryLocale(configuration);
        if (pLocale != null) {
            return toLanguageTag(pLocale);
        }
        return null;
    }

    /**
     * Maps the requested tag onto a supported locale, writes it into the application Resources
     * configuration and returns the resulting tag; the matched tag, not the input, is what gets
     * saved. Example: with only zh-CN supported, "zh-TW" matches zh-CN by language, so "zh-CN" is
     * applied, saved if save is true, and returned. Empty input returns "" and changes nothing.
     */
    public String setLanguage(String language, boolean save) {
        if (TextUtils.isEmpty(language)) return "";

        getSavedLanguage();
        Context context = MineTorApplication.getInstance();
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        Locale init  = toLocale(language);
        init = matchSupportedLocale(init);
        applyLocale(config, init);

        Locale pLocale = getPrimaryLocale(config);
        String result = null;
        if (pLocale != null) {
            result = toLanguageTag(pLocale);

            if (save) {
                saveLanguage(result);
            }
            res.updateConfiguration(config, dm);
        }

        // Falls back to defaultLanguage when no primary locale could be read back.
        if (TextUtils.isEmpty(result)) {
            result = defaultLanguage;
        }

        return result;
    }

    /**
     * 输入locale，转换为项目中定义的supportedLanguages
     * 语言相同时优先取国家也相同的，都不匹配时返回默认语言
     * @param init 输入待匹配
     */
    public final Locale matchSupportedLocale(Locale init) {
        String inputLang = init.getLanguage();
        String inputRegion = init.getCountry();

        Locale hit = null;

        // The first supported tag with the same language is kept as a candidate; a tag matching
        // both language and country replaces it and ends the search. With only zh-CN supported,
        // zh-TW returns zh-CN and fr-FR falls through to defaultLanguage.
        for (String supportLang : supportedLanguages) {
            Locale supportLocale = toLocale(supportLang);
            String slang = supportLocale.getLanguage();
            String sregion = supportLocale.getCountry();
            if (TextUtils.equals(slang, inputLang)) {
                if (hit == null) {
                    hit = supportLocale;
                }
                if (TextUtils.equals(sregion, inputRegion)) {
                    hit = supportLocale;
                    break;
                }
            }
        }
        if (hit == null) hit = toLocale(defaultLanguage);
        return hit;
    }

    public Locale getCurrentLocale() {
        String language = getCurrentLanguage();
        return toLocale(language);
    }

    /**
     * Compares the target with the tag from getAvailableLanguage, not with the saved one. When
     * they differ, the target is applied and saved through setLanguage. When they are equal, the
     * tag is only saved, and because a saved tag takes precedence, later system locale changes no
     * longer override it.
     */
    public void switchLanguage(String targetLanguage) {
        if (TextUtils.isEmpty(targetLanguage)) {
            return;
        }

        String current = LanguageManager.getInstance().getAvailableLanguage();
        if (!TextUtils.equals(current, targetLanguage)) {
            LanguageManager.getInstance().setLanguage(targetLanguage, true);
        } else {
            saveLanguage(current);
        }
    }

    public final String getSavedLanguage() {
        return preferences.getString(CURRENT_LANGUAGE, "");
    }

    /**
     * Only stores TS_NL_TAG, and nothing is applied at this point. Where the stored tag is mapped
     * through matchSupportedLocale, as in wrapContext, the unsupported ts-NL falls back to
     * defaultLanguage.
     */
    public void useDebugPseudoLocale() {
        if (MineTorApplication.getApplicationContext().isDebuggable()) {
            saveLanguage(TS_NL_TAG);
        }
    }

    /**
     * Maps the configuration's primary locale to a supported one. Any exception, including a null
     * primary locale reaching matchSupportedLocale, is logged and yields defaultLanguage.
     */
    public final String getAvailableLanguage() {
        Context context = MineTorApplication.getInstance();
        try {
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();
            Locale pLocale = getPrimaryLocale(config);

            pLocale = matchSupportedLocale(pLocale);
            if (pLocale != null) {
                return toLanguageTag(pLocale);
            } else {
                return defaultLanguage;
            }

        } catch (Exception e) {
            AppLogger.getInstance().error("LanguageManager.getAvailableLanguage has exception,"
                    + e.toString());
            return defaultLanguage;
        }
    }

    /**
     * The saved tag wins, and it is returned as stored, without mapping; the configuration-derived
     * tag is used only when nothing has been saved.
     */
    public String getCurrentLanguage() {
        String savedLang = getSavedLanguage();
        if (TextUtils.isEmpty(savedLang)) {
            return getAvailableLanguage();
        }
        return savedLang;
    }

    /**
     * 获取Locale的字符串描述，格式为'zh-CN'
     */
    public final String toLanguageTag(Locale lc) {
        // Example: Locale("zh","CN") gives "zh-CN" and Locale("zh") gives "zh"; a null locale or
        // one with no language gives "".
        if (lc == null) return "";
        String lang = lc.getLanguage();
        String region = lc.getCountry();
        if (TextUtils.isEmpty(lang)) return "";

        StringBuilder sb = new StringBuilder(lang);
        if (!TextUtils.isEmpty(region)) {
            sb.append("-");
            sb.append(region);
        }

        String result = sb.toString();

        return result;
    }


    public final void applyLocale(Configuration configuration, Locale locale) {
        if (configuration == null || locale == null) return;
        configuration.setLocale(locale);
    }

    public final Locale getPrimaryLocale(Configuration configuration) {
        if (configuration == null) return null;
        // Only the first, highest-priority locale of the list is used.
        LocaleList locales = configuration.getLocales();
        if (locales.size() > 0) {
            return locales.get(0);
        }
        return null;
    }

    /**
     * Builds a Context whose configuration carries the effective tag mapped to a supported locale
     * as its only locale. The configuration object modified here is the one from the passed
     * context's Resources, and it is changed before createConfigurationContext is called.
     */
    public Context wrapContext(Context context) {
        if (context == null) {
            return null;
        }
        getSystemLanguage();
        String currentLangTag = getSavedLanguage();
        if (TextUtils.isEmpty(currentLangTag)) {
            currentLangTag = getAvailableLanguage();
        }
        Resources resources = context.getResources();
        Locale locale = toLocale(currentLangTag);
        locale = matchSupportedLocale(locale);

        Configuration configuration = resources.getConfiguration();

        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Re-applies the effective tag, without saving it, when it differs from the tag in the
     * application configuration. The activity is recreated only when refreshUI is true and the
     * activity is non-null and not finishing, so its views reload with the new resources. The
     * locale receiver passes null and false, so it only updates Resources.
     */
    public void syncLanguage(Activity activity, boolean refreshUI) {

        String sysLangTag = getSystemLanguage();
        String currentLangTag = getSavedLanguage();
        if (TextUtils.isEmpty(currentLangTag)) {
            currentLangTag = getAvailableLanguage();
        }

        if (!TextUtils.isEmpty(currentLangTag)) {
            if (!TextUtils.equals(sysLangTag, currentLangTag)) {
                AppLogger.getInstance().info(LanguageManager.class.getSimpleName() + "_"
                        + sysLangTag + "_" + currentLangTag);
                setLanguage(currentLangTag, false);
                if (refreshUI && activity != null) {
                    if (!activity.isFinishing()) {
                        activity.recreate();
                    }
                }
            }
        }
    }

    /**
     * Stores the tag as passed, without mapping; readers such as wrapContext map it to a supported
     * locale later.
     */
    public final void saveLanguage(String current) {
        preferences.putString(CURRENT_LANGUAGE, current);
    }

    /**
     * Applies the effective language at start, then listens for locale changes. The receiver is
     * registered on the application context, so it gets the system locale-change broadcast.
     */
    public void registerLocaleReceiver() {
        String sysLangTag = getSystemLanguage();
        String currentLangTag = getSavedLanguage();
        if (TextUtils.isEmpty(currentLangTag)) {
            currentLangTag = getAvailableLanguage();
        }

        // Same check as syncLanguage: the effective tag is applied, without saving, only when it
        // differs from the configuration's tag.
        if (!TextUtils.isEmpty(currentLangTag) &&
                !TextUtils.equals(currentLangTag, sysLangTag)) {
            setLanguage(currentLangTag, false);
        }

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        MineTorApplication.getInstance()
                .registerReceiver(localeChangeReceiver, mFilter);
    }


    /**
     * Ignores broadcasts with no action. On ACTION_LOCALE_CHANGED it re-syncs Resources to the
     * effective tag, so a saved tag keeps overriding the new system locale.
     */
    public final BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;

            if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                syncLanguage(null, false);
            }
        }
    };
}
