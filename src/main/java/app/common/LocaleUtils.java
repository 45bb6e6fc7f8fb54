/*
 * Turns a hyphen-separated tag such as "zh-CN" into a Locale, falling back to the JVM default.
 */
package app.common;

import java.util.Locale;

public class LocaleUtils {

    public static Locale parseLocale(String location) {
        if (location == null || location.isEmpty()) {
            return Locale.getDefault();
        }
        // Only one or two parts are used; null, empty or "a-b-c" give the default.
        String[] arr = location.split("-");
        if (arr.length == 1) {
            return new Locale(arr[0]);
        } else if (arr.length == 2) {
            return new Locale(arr[0], arr[1]);
        } else {
            return Locale.getDefault();
        }
    }
}
