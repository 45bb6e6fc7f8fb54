/*
 * Reads the device manufacturer and ROM system properties and caches them in static fields.
 * Build.MANUFACTURER is lowercased so callers can compare it with the lowercase constants. System
 * properties are read by reflection on android.os.SystemProperties, and any exception is printed
 * and turned into an empty string or false. getEmuiVersion depends on isEmui, and isEmuiLegacy
 * combines the two EmotionUI string checks.
 */
package app.screen.cutout;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 手机rom是否符合要求
 */
public class RomUtils {

    public static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    public static final String MIUI_VERSION_PROP ="ro.miui.ui.version.name";
    public static final String UNKNOWN = "unknown";

    public static final String MEIZU= "meizu";
    public static final String SAMSUNG= "samsung";

    public static final String VIVO ="vivo";
    public static final String HUAWEI="huawei";
    public static final String XIAOMI=  "xiaomi";
    public static final String OPPO = "oppo";
    public static final String SMARTISAN= "smartisan";
    public static final String QIHOO_360 = "360";

    /**
     * Lazily set by getManufacturer; an empty cached value is computed again on every call.
     */
    public static String manufacturer;

    /**
     * Set once by getEmuiVersion; it holds an empty string when isEmui is false.
     */
    public static String cachedEmuiVersion;
    /**
     * For this field and emuiVersion, null means not read yet; any non-null result is kept, so
     * each property is queried at most once.
     */
    public static String miuiVersion;
    public static String emuiVersion;
    /**
     * 获取手机制造商
     */
    public static String getManufacturer() {
        if (TextUtils.isEmpty(manufacturer)) {
            if (TextUtils.isEmpty(Build.MANUFACTURER)) {
                manufacturer = "";
            } else {
                manufacturer = Build.MANUFACTURER.toLowerCase();
            }
        }
        return manufacturer;
    }

    public static boolean isMiui() {
        if (miuiVersion == null) {
            miuiVersion = getSystemProperty(MIUI_VERSION_PROP);
        }
        return !TextUtils.isEmpty(miuiVersion);
    }

    public static boolean isEmui() {
        if (emuiVersion == null) {
            emuiVersion = getSystemProperty(EMUI_VERSION_PROP);
        }
        return !TextUtils.isEmpty(emuiVersion);
    }

    /**
     * 判断华为荣耀设备是否是EMUI 3 / 3.1 版本
     */
    public static boolean isEmui3() {
        String emuiVersion = getEmuiVersion();
        // Matches the exact value "EmotionUI 3" or any value containing "EmotionUI_3.1"; an empty
        // version matches neither.
        return "EmotionUI 3".equals(emuiVersion)
                || emuiVersion.contains("EmotionUI_3.1");
    }

    public static boolean isEmui30() {
        String emuiVersion = getEmuiVersion();
        return emuiVersion.contains("EmotionUI_3.0");
    }

    public static boolean isEmuiLegacy(){
        return isEmui30() || isEmui3();
    }

    /**
     * Reads the integer property ro.miui.notch through reflection and returns true only when it
     * equals 1; any exception is printed and gives false.
     */
    public static boolean hasMiuiNotch(String key){
        boolean result = false;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("getInt", String.class, int.class);
            if (method != null) {
                // getInt is static, so invoke ignores its receiver argument; 0 is the default
                // returned when the property is not set.
                result = (Integer)method.invoke(cls, "ro.miui.notch", 0) == 1;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the property's string value, or an empty string when any reflective step throws.
     */
    public static String getSystemProperty(String propName) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // Besides the lookup, cls.newInstance() here can throw, and that failure also ends in
            // the empty-string return.
            return (String)cls.getMethod("get", String.class).invoke(cls.newInstance(), propName);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getEmuiVersion() {
        if (cachedEmuiVersion == null) {
            // When isEmui is false the version is cached as an empty string, so isEmui3 and
            // isEmui30 both return false.
            cachedEmuiVersion = isEmui() ? getSystemProperty(EMUI_VERSION_PROP) : "";
        }
        return cachedEmuiVersion;
    }


}
