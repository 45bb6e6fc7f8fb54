/*
 * Keeps the domain suffix in a volatile in-memory copy backed by shared preferences under one key.
 * Reads return the in-memory copy when it is non-empty, and otherwise load from storage and keep
 * the result. Writes reject empty values and refresh the copy only after storage reports success.
 */
package e50;

import android.content.Context;
import android.text.TextUtils;

import storage.LogUtil;
import app.storage.SharedPrefsHelper;

/**
 *  缓存域名
 */
public class DomainSuffixCache {
    public static final String DEFAULT_DOMAIN_SUFFIX = "g";
    public static final String SP_KEY_DOMAIN_SUFFIX = "global_sp_key_domain_suffix";
    public static volatile String cachedDomainSuffix;

    public static String getDomainSuffix(Context context) {
        return readDomainSuffix(context, DEFAULT_DOMAIN_SUFFIX);
    }

    public static boolean updateDomainSuffix(Context context, String value) {
        if (!TextUtils.isEmpty(value)) {
            return persistDomainSuffix(context, value);
        }

        LogUtil.setName("Invalid cache domain suffix value " + value);
        return false;
    }

    public static String readDomainSuffix(Context context, String defaultValue) {
        if (!TextUtils.isEmpty(cachedDomainSuffix)) {
            return cachedDomainSuffix;
        }

        Object result = SharedPrefsHelper.get(context, SP_KEY_DOMAIN_SUFFIX, defaultValue);
        if (result instanceof String) {
            cachedDomainSuffix = (String) result;
            return cachedDomainSuffix;
        }

        // Reached when storage yields something that is not a String, such as null; nothing is
        // cached then, so the next call reads storage again.
        return "";
    }

    public static boolean hasDomainSuffix(Context context) {
        return !TextUtils.isEmpty(getDomainSuffix(context));
    }

    public static boolean persistDomainSuffix(Context context, String value) {
        boolean result = SharedPrefsHelper.put(context, SP_KEY_DOMAIN_SUFFIX, value);
        // If the write fails, the old cached value stays in place.
        if (result) {
            cachedDomainSuffix = value;
        }
        return result;
    }

}
