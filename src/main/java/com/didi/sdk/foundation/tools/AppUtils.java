/*
 * Groups static Android helpers for storage checks and size text, AES/CBC decryption of hex
 * strings, process lookup, styled text spans, unit conversion, dialogs and the APK install flow.
 * Most methods get their context from AppTools instead of taking one, so AppTools must be ready
 * before they run. Several helpers chain: decryptHex feeds hexToBytes into decryptAes,
 * getDcimSizeFormatted sums getDirectorySize and getFileSize and then calls formatFileSize, and
 * installApk reaches openUnknownSourcesSettings through requestInstallPermission. The cached
 * numberFont is the shared mutable state that loadNumberFont reads and fills. Most failures are
 * caught and printed, so callers get null, false, 0 or an unrounded value instead of an exception.
 */
package com.didi.sdk.foundation.tools;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.util.HookUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import deviceinfo.DeviceInfo;

/**
 * 应用工具类
 */
public final class AppUtils {

    public static final String TAG = "AppUtils";

    /**
     * decryptAes uses this string's bytes as the CBC IV, so it must encode to exactly 16 bytes
     * (the AES block size); otherwise Cipher.init throws and decryptAes returns null.
     */
    public static final String AES_IV = "0102030405060708";

    /**
     * Absolute tolerance for isDoubleEqual: 0 and 1e-8 compare equal, while two large values that
     * differ only by rounding noise above 1e-7 do not.
     */
    public static final double DOUBLE_EPSILON = 1e-07;

    /**
     * 地球赤道周长的一半（米）
     */
    public static final double EARTH_CIRCUMFERENCE = 2.003750834E07;

    /**
     * Added before the int cast in dipToPxForContext so positive results round to nearest: 1dp at
     * density 1.5 gives 1.5 + 0.5 = 2.0, so 2px, not 1.
     */
    public static final float HALF_OFFSET = 0.5f;

    /**
     * 最小剩余总空间
     */
    public static final int MIN_FREE_SPACE_MB = 20;

    public static final int KILO_BASE = 1000;

    /**
     * 半圆
     */
    public static final int HALF_CIRCLE_DEGREES = 180;

    /**
     * 1024用于字节转换
     */
    public static final int BYTES_PER_KB = 1024;

    /**
     * Android 5.0（Lollipop）的 API 等级
     */
    public static final int LOLLIPOP_API = 21;

    public static int sCheckCount;
    public static int sRetryCount;

    /**
     * 数字字体在 assets 中的路径
     */
    public static final String FONT_PATH = "fonts/BarlowSemiCondensed-Medium.ttf";

    /**
     * Filled by loadNumberFont on the first successful load; it stays null after a failed load, so
     * the next call tries again.
     */
    public static Typeface numberFont;
    /**
     * Same value as Cipher.DECRYPT_MODE, which decryptAes passes to cipher.init.
     */
    public static final int DECRYPT_MODE = 2;

    public static final int BUFFER_SIZE = 128;

    /**
     * 16进制基数（用于单字节16进制字符串转换）
     */
    public static final int HEX_RADIX = 16;

    /**
     * 弹出提示对话框
     *
     * @param context 上下文
     * @param message 提示信息
     */
    public static void showMessage(Context context, String message) {
        // The message goes in as the dialog title, and the body is left null.
        showDialog(context, message, null);
    }

    /**
     * 检查手机是否有足够的存储空间
     *
     * @return 是否有足够的存储空间
     */
    public static boolean hasFreeSpace() {
        // Without usable external storage the answer is false, before StatFs is ever built.
        if (!isExternalStorageAvailable()) {
            return false;
        }

        final File sdCard = android.os.Environment.getExternalStorageDirectory();
        final StatFs statFs = new StatFs(sdCard.getPath());
        // The casts to long come before the multiply so a large volume cannot overflow int:
        // 1,000,000 blocks × 4096 bytes = 4,096,000,000 bytes, / 1,048,576 = 3906 MB. The result
        // is truncated whole MB and must be strictly above 20, so exactly 20 MB counts as too
        // little.
        long sdFreeMB = ((long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize()) / (BYTES_PER_KB * BYTES_PER_KB);
        return sdFreeMB > MIN_FREE_SPACE_MB;
    }

    /**
     * 根据向量ivParameter 解密字符串password(hex char)
     *
     * @param password  密码字符(hex char)
     * @param secretKey 密钥文本
     * @return 解密后的字符串
     */
    public static String decryptHex(final String password, final String secretKey) {
        // Null or empty input returns null here, before hexToBytes and the cipher see it.
        if (password == null || password.length() == 0 || secretKey == null
                || secretKey.length() == 0) {
            return null;
        }
        return decryptAes(hexToBytes(password), secretKey);
    }

    /**
     * 未知来源设置页面
     *
     * @param activity Activity对象
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void openUnknownSourcesSettings(@NonNull final Context activity) {
        // If installs from this app are already allowed, no settings screen opens.
        if (activity.getPackageManager().canRequestPackageInstalls()) {
            return;
        }
        // The package: URI opens the settings page for this app rather than the general list.
        final Uri packageURI = Uri.parse("package:" + AppTools.getPackageName());
        final Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A missing settings screen or any other start failure is swallowed, and the caller
            // gets no signal.
            activity.startActivity(intent);
        } catch (final Exception e) {
            // do nothing
        }
    }

    /**
     * 判断重复的数字。
     *
     * @param rndStr 字符串
     * @return boolean
     */
    public static boolean isRepeatedDigits(final String rndStr) {
        String str = rndStr;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Builds (.)\1{n-1}, where n is the full length, so a match needs n identical characters
        // and holds only when every character is the same: "1111" becomes (.)\1{3} and matches,
        // and "1121" does not. A single character always matches because \1{0} is empty.
        return Pattern.compile("^.*(.)\\1{" + (str.length() - 1) + "}.*$")
                .matcher(str).matches();
    }

    /**
     * 创建指定路径的目录，如果父目录不存在，则递归创建
     *
     * @param path 目录路径
     * @return 完整的目录路径
     */
    @NonNull
    public static String ensureDirectory(@NonNull String path) {
        new StringBuilder().append("upgrade dir ").append(path);
        File dir = new File(path);
        if (!dir.exists()) {
            // The path is returned whether or not mkdirs succeeded.
            dir.mkdirs();
        }
        // 创建完毕后添加路径分隔符
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Uses binary 1024 steps with two decimals: 1536 becomes 1.5, giving "1.50KB". The "#.00"
     * pattern prints no integer digit below one, so zero is handled on its own to give "0B" rather
     * than ".00B". Negative sizes fall into the bytes branch.
     */
    public static String formatFileSize(long size) {
        String fileSize;
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            fileSize = "0B";
        } else if (size < BYTES_PER_KB) {
            fileSize = df.format((double) size) + "B";
        } else if (size < BYTES_PER_KB * BYTES_PER_KB) {
            fileSize = df.format((double) size / BYTES_PER_KB) + "KB";
        } else if (size < BYTES_PER_KB * BYTES_PER_KB * BYTES_PER_KB) {
            fileSize = df.format((double) size / (BYTES_PER_KB * BYTES_PER_KB)) + "MB";
        } else {
            fileSize = df.format((double) size / (BYTES_PER_KB * BYTES_PER_KB * BYTES_PER_KB))
                    + "GB";
        }
        return fileSize;
    }

    /**
     * 从一个文件路径中解析出文件名
     *
     * @param url url
     * @return 文件名
     */
    public static String getFileNameFromPath(String url) {
        // With no slash, lastIndexOf gives -1 and the whole string comes back. A trailing slash
        // gives an empty name, and null throws.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * dip转像素
     *
     * @param dipValue dip值
     * @return 像素值
     */
    public static int dipToPx(float dipValue) {
        // Uses the application context so the density does not depend on an Activity.
        final Context context = AppTools.getContext().getApplicationContext();
        return dipToPxForContext(context, dipValue);
    }

    /**
     * 检查定位服务是否打开
     *
     * @return 是否打开 boolean
     */
    public static boolean isLocationEnabled() {
        final Context context = AppTools.getContext();
        // An unset LOCATION_MODE reads as 0, the same as LOCATION_MODE_OFF, so a missing setting
        // counts as disabled.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, 0)
                != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * 获取资源列表
     *
     * @param drawableId 资源id
     * @return 资源对象
     */
    @Nullable
    public static final Drawable getDrawableById(int drawableId) {
        return ContextCompat.getDrawable(
                AppTools.getContext(),
                drawableId);
    }

    /**
     * 检查外存是否可用
     *
     * @return 外存是否可用
     */
    public static boolean isExternalStorageAvailable() {
        boolean storageAvailable = false;
        try {
            String status = Environment.getExternalStorageState();
            // Read-only media and the "checking" state also count as available, so a caller that
            // needs to write cannot rely on this alone.
            if ("mounted".equalsIgnoreCase(status)
                    || "checking".equalsIgnoreCase(status)
                    || "mounted_ro".equalsIgnoreCase(status)) {
                storageAvailable = true;
            }
        } catch (Throwable e) {
            // Any Throwable is logged and the result stays false.
            AppTools.logInfo(Log.getStackTraceString(e));
        }
        return storageAvailable;
    }

    /**
     * 获取本地IP函数
     *
     * @return 本地IP
     */
    @Nullable
    public static String getLocalIpAddress() {
        try {
            // Returns the first address that is neither loopback nor link-local, in the order the
            // interfaces and their addresses are listed, so it may be IPv4 or IPv6. It returns
            // null when none exists or when enumeration throws.
            for (final Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                final Enumeration<InetAddress> enumIpAddr = en
                        .nextElement().getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    final InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return HookUtil.getHostAddress(inetAddress);
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 根据距离
     *
     * @param distance 距离
     * @return 经度
     */
    public static double metersToDegreesLongitude(float distance, double longitude,
                                                  double latitude) {
        // Metres per degree of longitude shrink with cos(latitude). Half the circumference / 180 ≈
        // 111,319.5 m per degree at the equator. At 60° that is ≈ 55,659.7 m, so 1000 m gives ≈
        // 0.017966 degrees, which rounds to 0.018.
        final double metersPerDegreeLongitude = Math.cos(latitude * Math.PI / HALF_CIRCLE_DEGREES)
                * EARTH_CIRCUMFERENCE
                / HALF_CIRCLE_DEGREES;
        double degrees = distance / metersPerDegreeLongitude;
        try {
            // Rounds to four decimals by formatting and re-parsing. The format follows the default
            // locale, so where the decimal separator is a comma the parse throws and the unrounded
            // value is returned.
            degrees = Double.valueOf(new DecimalFormat("#.0000").format(degrees));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degrees;
    }

    /**
     * 获取upgrade目录(用于下载升级包)，包含路径分隔符
     *
     * @return upgrade目录
     */
    public static String getUpgradeDir() {
        // The directory sits under the app cache directory, so it is removed whenever the cache is
        // cleared.
        final String path = AppTools.getContext().getCacheDir()
                .getAbsolutePath() + File.separator + "upgrade";
        return ensureDirectory(path);
    }

    /**
     * 生成一个指定区间有颜色的SpannableString
     *
     * @param content   内容文本
     * @param fromIndex 颜色开始索引
     * @param toIndex   颜色结束索引
     * @param color     文字颜色
     * @return SpannableString
     */
    public static SpannableString buildColoredSpan(String content, int fromIndex,
                                                   int toIndex, int color) {
        // A font size of 0 and bold false mean only the colour span is applied.
        return buildSpannable(content, fromIndex, toIndex, color, 0, false);
    }

    /**
     * 获取数字字体Typeface。
     *
     * @return Typeface
     */
    public static Typeface loadNumberFont() {
        if (TextUtil.isEmpty(FONT_PATH)) {
            return null;
        }
        // 直接返回已经加载成功的字体
        if (numberFont != null) {
            return numberFont;
        }
        try {
            // A failed load is logged and leaves numberFont null, so this call returns null.
            numberFont = Typeface.createFromAsset(AppTools.getContext()
                    .getAssets(), FONT_PATH);
        } catch (Exception exception) {
            AppTools.logError("Failed to load number font. ", exception);
        }

        return numberFont;
    }

    /**
     * 根据当前进程ID获取进程名称
     *
     * @return 进程名称
     */
    public static String getProcessName(Context context) {
        String currentProcName = null;
        // API 28 and later use the public Application.getProcessName. Older releases call the
        // static ActivityThread.currentProcessName through reflection, which is why invoke takes a
        // null receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            currentProcName = Application.getProcessName();
        } else {
            try {
                @SuppressLint("PrivateApi") Class<?> activityThread = Class.forName("android.app.ActivityThread");
                @SuppressLint("DiscouragedPrivateApi") Method declaredMethod = activityThread.getDeclaredMethod("currentProcessName");
                currentProcName = (String) declaredMethod.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If both routes give null or empty, the running-process list is scanned for this pid
        // instead.
        if (!TextUtils.isEmpty(currentProcName)) {
            return currentProcName;
        }

        int pid = android.os.Process.myPid();
        try {
            ActivityManager manager = (ActivityManager) HookUtil.getSystemService(context, Context.ACTIVITY_SERVICE);
            // A null process list or a missing service throws inside the try, and the method ends
            // with null.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否为主进程
     *
     * @return 主进程true，否则false
     */
    public static boolean isMainProcess(Context context) {
        String defaultProcessName = DeviceInfo.getAppNameFor(context);
        String currentProcessName = getProcessName(context);
        AppLogger.getInstance().info(TAG + "processName " + currentProcessName);
        // An empty current name also counts as the main process, so main-process setup still runs
        // when name lookup fails.
        return TextUtils.equals(defaultProcessName, currentProcessName) || TextUtils.isEmpty(currentProcessName);
    }

    public static boolean isNotWeakPin(String pin) {
        // Only these two exact strings are rejected; null and every other value count as not weak.
        return !("123456".equals(pin) || "654321".equals(pin));
    }

    /**
     * 在当前页面弹出提示对话框
     */
    public static void showMessageDefault(final String message) {
        // Depends on AppTools having a top activity to host the dialog.
        showMessage(AppTools.getTopActivity(), message);
    }

    /**
     * Double类型精度保留，四舍五入
     *
     * @param scale 精度保留的长度
     */
    public static double roundToScale(final double value, int scale) {
        // A negative scale is clamped to 0, which rounds to a whole number.
        if (scale < 0) {
            scale = 0;
        }

        // new BigDecimal(double) keeps the exact binary value, so 2.675 is really 2.67499… and
        // rounds to 2.67 at scale 2. A value that is exact in binary, such as 0.125, rounds half
        // up to 0.13.
        BigDecimal bigDecimal = new BigDecimal(value);

        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 取某个目录的大小
     *
     * @param path 目录路径
     * @return 目录大小
     */
    public static long getDirectorySize(File path) throws Exception {
        long size = 0;
        // listFiles returns null for a non-directory or an unreadable path, which gives 0.
        File[] files = path.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f != null && f.exists()) {
                    if (f.isDirectory()) {
                        // Recurses once per nesting level and adds sizes from getFileSize for
                        // plain files.
                        size += getDirectorySize(f);
                    } else {
                        size += getFileSize(f);
                    }
                }
            }
        }
        return size;
    }

    /**
     * @param v1 double类型的数
     * @param v2 double类型的数
     * @return 结果boolean
     */
    public static boolean isDoubleEqual(double v1, double v2) {
        return Math.abs(v1 - v2) < DOUBLE_EPSILON;
    }

    /**
     * 获取应用名称
     *
     * @return 应用的名字
     */
    public static String getAppName(int pidInt) {
        return AppTools.getContext().getResources().getString(R.string.app_name);
    }

    /**
     * 对url中头部进行编码，否则url中带有中文的请求将获取不到数据
     *
     * @param url url头部
     * @return 编码后的url头部
     */
    public static String urlEncode(String url) {
        // Empty or null input gives "" rather than null.
        if (TextUtil.isEmpty(url)) {
            return "";
        }

        // The one-argument encode uses the platform default charset and escapes the whole string,
        // including ':' and '/': "a b/c" becomes "a+b%2Fc".
        return URLEncoder.encode(url);
    }

    /**
     * 取DCIM目录的大小, 格式化输出
     *
     * @return DCIM目录的大小
     */
    public static String getDcimSizeFormatted() {
        if (isExternalStorageAvailable()) {
            try {
                // Returns null when external storage is unavailable or when any exception occurs
                // while summing.
                long dcimSize = getDirectorySize(new File(Environment.getExternalStorageDirectory().toString() + "/DCIM"));
                return formatFileSize(dcimSize);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 将16进制字符串转换为字节数组
     *
     * @param cryptedPwd 需要转换的文本
     * @return 转换后的数组
     */
    public static byte[] hexToBytes(final String cryptedPwd) {
        // Null throws and empty returns null. An odd length drops the last character because
        // length/2 truncates, and a non-hex character throws NumberFormatException to the caller.
        if (cryptedPwd.length() < 1) {
            return null;
        }
        byte[] result = new byte[cryptedPwd.length() / 2];
        for (int i = 0; i < cryptedPwd.length() / 2; i++) {
            int high = Integer.parseInt(cryptedPwd.substring(i * 2, i * 2 + 1),
                    HEX_RADIX);
            int low = Integer.parseInt(
                    cryptedPwd.substring(i * 2 + 1, i * 2 + 2), HEX_RADIX);
            // Combines two nibbles into a byte, and the cast wraps values above 127: "A0" gives
            // 10×16 + 0 = 160, which is stored as -96.
            result[i] = (byte) (high * HEX_RADIX + low);
        }
        return result;
    }

    /**
     * 解析 df 命令的输出，返回第三列中的最大值（以M为单位）
     *
     * @return 最大值，如 "1024.0M"
     */
    public static String getAvailableStorageMb() {
        Process process = null;
        DataInputStream is = null;
        String fileSize = null;
        String line;
        try {
            List<String> results = new ArrayList<String>();
            // Runs the shell df command and reads its whole output before parsing.
            process = Runtime.getRuntime().exec("df");
            is = new DataInputStream(process.getInputStream());
            is.available();
            while ((line = is.readLine()) != null) {
                results.add(line);
            }
            float avail = 0;
            for (String result : results) {
                // Runs of spaces become '#' before the split, so a[2] is the third column. The
                // line "/data 5.0G 1.2G 3.8G" gives "1.2G", which is read as 1200 M.
                String[] a = result.replaceAll(" +", "#").split("#");
                if (a != null && a.length > 2) {
                    // Values in K are skipped, M values are taken as they are, G values are
                    // multiplied by 1000 (not 1024), and values with no suffix are ignored. A
                    // number Float.valueOf cannot parse throws, and only IOException is caught
                    // here.
                    if (!a[2].endsWith("K")) {
                        if (a[2].endsWith("M")) {
                            if (Float.valueOf(a[2].substring(0, a[2].length() - 1)) > avail) {
                                avail = Float.valueOf(a[2].substring(0, a[2].length() - 1));
                            }
                        } else if (a[2].endsWith("G")) {
                            if (Float.valueOf(a[2].substring(0, a[2].length() - 1)) * 1000 > avail) {
                                avail = Float.valueOf(a[2].substring(0, a[2].length() - 1)) * 1000;
                            }
                        }
                    }
                }
            }
            // The largest value found, as in "1200.0M". Output with no usable line gives "0.0M",
            // and an IOException leaves the result null.
            fileSize = avail + "M";
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileSize;
    }

    /**
     * 根据进程名判断是否有此进程在执行
     *
     * @param processNames 进程名
     * @return boolean
     */
    public static boolean isAnyProcessRunning(final String processNames) {
        if (TextUtil.isEmpty(processNames)) {
            return false;
        }
        // Names are split on commas without trimming, so "a, b" looks for " b" with a leading
        // space.
        String[] plist = processNames.split(","); // 多个进程名用,隔开
        List<ActivityManager.RunningAppProcessInfo> procList = ((ActivityManager) HookUtil.getSystemService(AppTools.getContext(), Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        try {
            for (int j = 0; j < plist.length; j++) {
                for (ActivityManager.RunningAppProcessInfo info : procList) {
                    // A name matches when it equals a running process name, ignoring case; a null
                    // process list throws inside the try and yields false.
                    if (plist[j].equalsIgnoreCase(info.processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 是否有弹窗权限
     *
     * @return boolean
     */
    public static boolean canDrawOverlays() {
        return Settings.canDrawOverlays(AppTools.getContext());
    }

    /**
     * Each setting is written in its own try, so a rejected AUTO_TIME write (writing
     * Settings.Global needs system-level permission) still lets AUTO_TIME_ZONE be tried.
     */
    public static void enableAutoTime() {
        Context context = AppTools.getContext();
        try {
            Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前ROM版本是否是Q以上
     *
     * @return true:Q以上版本，false，Q以下
     */
    public static boolean isAndroidQOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Q以下版本直接返回true，否则判断是否有弹窗权限
     */
    public static boolean isOverlayAllowed() {
        // Before Android Q the result is true without any permission check.
        return !isAndroidQOrAbove() || canDrawOverlays();
    }

    public static void showDialog(Context context, String title, String message) {
        DialogServiceProvider.DialogInfo.DialogButtonInfo okButton = new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setText("我知道了").setAutoDismiss(true)
                .setType(2).build();
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(title)
                .setMessage(message).addButton(okButton).build();
        // Shows one button that closes the dialog; the title or the message may be null.
        AppTools.createDialogFragment(context, dialogInfo);
    }

    /**
     * 获取文件大小
     *
     * @param f File类型
     * @return 文件大小
     */
    public static long getFileSize(File f) {
        long size = 0;
        if (f != null && f.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(f);
                // The size is the int from available() on a freshly opened stream. A missing file
                // is logged and gives 0, and a failure to open also gives 0.
                size = inputStream.available();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            AppTools.logInfo(TAG + "获取文件大小 文件不存在!");
        }
        return size;
    }

    /**
     * 生成一个 SpannableString - 包含颜色、字体大小、加粗
     *
     * @param content   内容文本
     * @param fromIndex 颜色开始索引
     * @param toIndex   颜色结束索引
     * @param color     文字颜色
     * @param fontSize  字体大小，不大于 0 表示跳过处理
     * @param bold      true - 粗体
     * @return SpannableString
     */
    public static SpannableString buildSpannable(String content, int fromIndex,
                                                 int toIndex, int color, float fontSize, boolean bold) {
        // Indices must satisfy 0 ≤ fromIndex ≤ toIndex ≤ content length, or setSpan throws.
        SpannableString spannable = new SpannableString(content);

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from taking on the
        // style.
        spannable.setSpan(new ForegroundColorSpan(color), fromIndex, toIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (fontSize > 0) {
            // The true flag makes the size dp, and the cast truncates it, so 14.7 becomes 14dp.
            spannable.setSpan(new AbsoluteSizeSpan((int) fontSize, true), fromIndex,
                    toIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (bold) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), fromIndex, toIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * 根据向量ivParameter 解密字节数组
     *
     * @param data      被解密的字节数组
     * @param secretKey 密钥文本
     * @return 解密后的字符串
     */
    public static String decryptAes(byte[] data, String secretKey) {
        String result = null;
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(AES_IV.getBytes());
            // The key is the secret's bytes in the default charset and must be 16, 24 or 32 bytes
            // long for AES, or init throws and null is returned.
            SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(DECRYPT_MODE, key, zeroIv);
            // A wrong key, corrupt data or bad padding throws here and is caught, so the result
            // stays null.
            byte[] decryptedData = cipher.doFinal(data);
            if (decryptedData != null) {
                // Plaintext bytes are decoded with the platform default charset.
                result = new String(decryptedData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断权限，是否弹出授权窗口
     */
    public static void requestInstallPermission(@NonNull final Context activity) {
        // installApk calls this only on API 26 and later, which matches the requirement of
        // openUnknownSourcesSettings.
        openUnknownSourcesSettings(activity);
    }

    public static String getNetworkIp(NetworkInfo netInfo) {
        String ip = null;
        // 判断 wifi 是否开启
        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {

            ip = getLocalIpAddress();

        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

            ip = getLocalIpAddress();

        }

        return ip;
    }

    /**
     * 根据resource文件ID获取Bitmap
     */
    public static Bitmap getBitmapFromRaw(int id) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opt.inPurgeable = true;
            opt.inInputShareable = true;

            in = AppTools.getContext().getResources().openRawResource(id);
            // A missing resource or a decode failure is swallowed, and null is returned.
            bitmap = BitmapFactory.decodeStream(in, null, opt);

        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    public static String getSimOperator() {
        Context context = AppTools.getContext();
        TelephonyManager telManager = (TelephonyManager) HookUtil.getSystemService(context, Context.TELEPHONY_SERVICE);
        // A null operator is turned into "", so callers can use the result without a null check.
        String operator = telManager.getSimOperator();
        if (operator == null) {
            return "";
        }
        return operator;
    }

    public static int dipToPxForContext(final Context context,
                                        final float dipValue) {
        try {
            return (int) (dipValue * context.getResources().getDisplayMetrics().density + HALF_OFFSET);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the dp value is truncated and returned as if the density were 1.
            return (int) dipValue;
        }
    }

    /**
     * 安装 apk
     */
    public static void installApk(@NonNull final Context context, @NonNull final String path) {
        // The work runs on the Schedulers executor, so this returns before the installer opens.
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failed chmod is only printed, and the install still goes ahead.
                    Runtime.getRuntime().exec("chmod 777 " + path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                int sdk = Build.VERSION.SDK_INT;
                // The read grant lets the installer open the content Uri that FileProvider hands
                // out.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".fileprovider" and must match the
                // provider declared for the app. A path outside its configured roots makes
                // getUriForFile throw inside the runnable.
                uri = FileProvider.getUriForFile(
                        AppTools.getContext(),
                        AppTools.getPackageName() + ".fileprovider", file);
                intent.setDataAndType(uri,
                        "application/vnd.android.package-archive");
                if (sdk >= Build.VERSION_CODES.O) {
                    // On API 26 and later the unknown-sources settings may open first, and the
                    // installer intent is started either way.
                    requestInstallPermission(context);
                }
                context.startActivity(intent);
            }
        });
    }

    public static final boolean isHttpUrl(String url) {
        if (TextUtil.isEmpty(url)) {
            return false;
        }

        return url.startsWith("http:") || url.startsWith("https:");
    }

}
