/*
 * Detects the device's system build with static checks. Flyme is found by the prefix of the
 * display string, and API level 30 or later by SDK_INT. MIUI and EMUI are found by reading
 * build.prop under the system root directory and looking for vendor keys. Each file-based check
 * opens its own stream, closes it in finally, and answers false when reading fails.
 */
package device2;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RomChecker {
    public static final String EMUI_API_LEVEL_KEY = "ro.build.hw_emui_api_level";
    public static final String MIUI_UI_VERSION_NAME_KEY = "ro.miui.ui.version.name";
    public static final String MIUI_INTERNAL_STORAGE_KEY = "ro.miui.internal.storage";
    public static final String MIUI_UI_VERSION_CODE_KEY = "ro.miui.ui.version.code";

    /**
     * Answers true on every device; no check is made.
     */
    public static boolean isSupported() {
        return true;
    }

    public static boolean isFlyme() {
        return Build.DISPLAY.startsWith("Flyme");
    }

    public static boolean isAndroid11OrLater() {
        int sdkInt = Build.VERSION.SDK_INT;
        return sdkInt >= 30;
    }

    public static boolean isMiui() {
        boolean isMiui = false;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            final Properties properties = new Properties();
            properties.load(fis);
            // Any one of the three keys is enough. Only null is tested, so a key that is present
            // with an empty value still counts.
            if (properties.getProperty(MIUI_UI_VERSION_CODE_KEY) != null
                    || properties.getProperty(MIUI_UI_VERSION_NAME_KEY) != null
                    || properties.getProperty(MIUI_INTERNAL_STORAGE_KEY) != null) {
                isMiui = true;
            }

        } catch (Exception e) {
            // Any read or parse failure, including a missing build.prop, reports not MIUI.
            return false;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }
        }
        return isMiui;
    }

    public static boolean isEmui() {
        File prop = new File(Environment.getRootDirectory(), "build.prop");
        // A missing file returns false before any stream is opened.
        if (!prop.exists()) return false;

        Properties properties = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(prop);
            properties.load(fis);
            // containsKey is true whenever the key is present, whatever its value.
            return properties.containsKey(EMUI_API_LEVEL_KEY);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
