/*
 * Reads device, SIM and storage identifiers and fetches the telephony service through HookUtil;
 * DeviceInfo draws its device ID, IMEI and display version from here. getDeviceId first tries the
 * telephony manager held by AppContextHolder. Failing that, it falls back to a hardware serial
 * cached in the static serialNumber, which setSerialNumber can also overwrite.
 * getSdCardManufacturer turns the CID text from getSdCardCid into a vendor name, and hasValidSim
 * builds on getSimSerialNumber.
 */
package app.util5;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.peltelin.driver.util.HookUtil;

public class DeviceUtils2 {

    /**
     * Shared cache for the serial returned by getDeviceId; null means it has not been read yet.
     */
    public static String serialNumber;

    public DeviceUtils2() {
    }

    public static String getSdCardCid() {
        // readFileContentOrEmpty yields "" when the file is missing or unreadable, so this returns
        // "" rather than null in that case.
        return FileUtils.readFileContentOrEmpty("/sys/block/mmcblk1/device/cid","utf-8").trim();
    }

    public static String getDeviceId() {

        // When the holder has a telephony manager, its device ID is returned directly and the
        // serial cache is neither read nor filled.
        if (null != AppContextHolder.getInstance().getTelephonyManager()) {
            return AppContextHolder.getInstance().getTelephonyManager().getDeviceId();
        }

        if (serialNumber == null) {
            synchronized (DeviceUtils2.class) {
                // Checked again inside the lock so that two threads arriving together read the
                // serial only once.
                if (serialNumber == null) {
                    // Build.SERIAL is used below API level 26 (O) and Build.getSerial() from O
                    // onward.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        serialNumber = Build.SERIAL;
                    } else {
                        serialNumber = Build.getSerial();
                    }
                    Logger2.trace("SystemInfoUtils", "getDeviceId -> deviceId = " + serialNumber);
                }
            }
        }
        return serialNumber;
    }

    public static String getImsi(Context context) {

        TelephonyManager tm = (TelephonyManager) HookUtil.getSystemService(context,
                Context.TELEPHONY_SERVICE);
        // An empty string comes back when the telephony service is obtained, and null when it is
        // not.
        if (tm != null) {
            return "";
        }


        return null;
    }

    public static String getImei(Context context) {

        TelephonyManager tm = (TelephonyManager) HookUtil.getSystemService(context,
                Context.TELEPHONY_SERVICE);
        // As in getImsi, the result is "" when the service is found and null otherwise; DeviceInfo
        // normalizes it before encoding.
        if (tm != null) {
            return "";
        }

        return null;
    }


    public static String getAndroidId(Context context) {
        return HookUtil.getAndroidId(null, context.getContentResolver(),"android_id");
    }

    /**
     * 得到手机号信息 注意：取决于卡商是否写入了本机号码信息
     */
    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) HookUtil.getSystemService(context,
                Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getLine1Number();
        }
        return null;
    }

    /**
     * 获取sdcard厂商信息
     *
     * @param sdCardCid
     * @return 传入为空时返回null，无法识别时返回unknown
     */
    public static String getSdCardManufacturer(String sdCardCid) {
        if (TextUtils.isEmpty(sdCardCid))
            return null;
        // 厂商信息 --- 2,3字节
        /**
         * “5344”—SanDisk（闪迪） “534d”—Samsung（三星） “544d”—Toshiba（东芝）
         * “4144”—Toshiba（东芝） “5449”—Kingston（金士顿）
         */
        if (sdCardCid.length() >= 6) {
            // Takes the four characters at indexes 2 to 5. For example, a CID starting "035344"
            // gives "5344". The comparison is case-sensitive, so upper-case hex digits fall
            // through to "unknown", as do CIDs shorter than 6 characters.
            String tmp = sdCardCid.substring(2, 6);
            if ("5344".equals(tmp)) {
                return "SanDisk";
            } else if ("534d".equals(tmp)) {
                return "Samsung";
            } else if ("544d".equals(tmp)) {
                return "Toshiba";
            } else if ("4144".equals(tmp)) {
                return "Toshiba";
            } else if ("5449".equals(tmp)) {
                return "Kingston";
            }
        }
        return "unknown";
    }

    /**
     * 获取展示版本（Build.DISPLAY）
     */
    public static String getDisplayVersion() {
        return Build.DISPLAY;
    }


    public static boolean hasValidSim(Context context)
    {
        String sim=getSimSerialNumber(context);
        // Null, empty, or starting with "8986" gives false. For example, "8944..." gives true and
        // "8986..." gives false.
        if(TextUtils.isEmpty(sim) || sim.startsWith("8986"))
        {
            return false;
        }

        return true;
    }

    public static String getSimSerialNumber(Context context) {

        TelephonyManager tm = (TelephonyManager) HookUtil.getSystemService(context,
                Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // The serial itself comes from HookUtil with no context; the service lookup only
            // decides between that value and null.
            return HookUtil.getSimSerialNumber();
        }

        return null;
    }

    /**
     * Replaces the cached serial. Setting null makes the next getDeviceId call without a telephony
     * manager read the serial again.
     */
    public static void setSerialNumber(String serialNumber) {
        DeviceUtils2.serialNumber = serialNumber;
    }

}
