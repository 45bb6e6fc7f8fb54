/*
 * Static helpers for an Android app that check foreground state, bring the app's task or launcher
 * screen forward, build customer-service and safety dialogs, and gather memory, device and crash
 * text for diagnostics. A small channel string is cached in memory and kept in a file in the
 * storage directory: readChannel loads it, and scheduleChannelSave writes the value from
 * ChannelReader on a background thread only when nothing could be read. Package info, package
 * name, app version, memory class and that channel value are cached lazily in volatile static
 * fields, so the first call pays for the lookup and later calls reuse it. The customer-service
 * number comes from the runtime config, falling back to a string resource when empty, in both the
 * dialog text and the dial intent.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import channel.ChannelReader;
import app.deviceinfo.DeviceInfo;
import storage.StorageDirProvider;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.DialogServiceHolder;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.TimeSource;
import com.didi.sdk.business.api.UserInfoService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.SizeFormatUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.app.MineTorApplication;
import com.peltelin.driver.launcher.LauncherActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

/**
 * 系统信息采集器
 */
public final class SystemInfoHelper {

    /**
     * Name of the file under StorageDirProvider's directory that readChannel reads and
     * saveChannelToFile overwrites.
     */
    public static final String CHANNEL_FILE_NAME = "LOCALCHANNEL";
    /**
     * Pool of 36 characters (26 lowercase letters and 10 digits) that randomString draws from
     * uniformly.
     */
    public static final String ALPHANUMERIC_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Multiplier that turns the kilobyte counts from Debug.MemoryInfo into bytes before
     * dumpMemoryInfo formats them, e.g. 2048 KB becomes 2,097,152 bytes.
     */
    public static final int BYTES_PER_KB = 1024;
    public static final int CHANNEL_BUFFER_SIZE = 20;

    /**
     * Lazily filled caches; volatile so a value stored by one thread is seen by the others. An
     * empty string, null or 0 counts as not loaded, so a lookup that yields one of these is simply
     * repeated on the next call.
     */
    public static volatile String cachedDeviceId;
    public static volatile String cachedAppVersion;
    public static volatile int cachedMemoryClass;
    public static volatile PackageInfo cachedPackageInfo;
    public static volatile String cachedPackageName;

    public DialogCallback dialCallback;

    public static boolean isAppForeground(Context context) {
        // The context argument is ignored and the application instance decides, which is why
        // bringToFrontIfBackground can pass null here.
        return MineTorApplication.getApplicationContext().isRunningInForeground();
    }

    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as background rather than as an error.
        if (appProcesses == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The app is foreground only if a process with foreground importance lists this
            // package among its packages; any other importance level is passed over.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String name : appProcess.pkgList) {
                    if (name.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static void relaunchLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, LauncherActivity.class);
        // NEW_TASK is required when starting from a non-activity context, and RESET_TASK_IF_NEEDED
        // brings an existing task forward instead of stacking a new launcher on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Resolving first means startActivity is only attempted when some activity can handle the
        // intent; other start failures are logged, not thrown.
        if (context != null && context.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                AppLogger.getInstance().error("bringActivityToFront Exception: " + e.toString());
            }
        }
    }

    public static void launchIfBackground(Context context) {
        if (!isAppForeground(context)) {
            relaunchLauncher(context);
        }
    }

    public static void startLauncherInPackage(Context context) {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        String launcherApp = DeviceInfo.getAppNameFor(context);
        launchIntent.setPackage(launcherApp);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setClass(context, LauncherActivity.class);
        // Unlike relaunchLauncher, CLEAR_TASK together with NEW_TASK wipes any existing task, so
        // the launcher starts fresh with an empty back stack.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launchIntent);
    }

    public static ComponentName getTopActivityComponent(Context context) {
        ActivityManager.RunningTaskInfo taskInfo = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested; an empty or null list yields null instead
        // of a component.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.size() < 1) {
            return null;
        }
        taskInfo = tasks.get(0);
        return taskInfo.topActivity;
    }

    public static void enableAutoTime(Context context) {
        // Each setting is written in its own try block so that a rejected first write still lets
        // the time-zone write be attempted; failures are only printed.
        try {
            Settings.Global.putInt(context.getContentResolver(), "auto_time", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Settings.Global.putInt(context.getContentResolver(), "auto_time_zone", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getMemoryClass2(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    public static void dialPhone(Context context, String phoneNum) {
        // Null or empty numbers are ignored; the string is passed to Uri.parse exactly as given,
        // with no scheme added here.
        if (StringUtil.isNullOrEmpty(phoneNum)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNum));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.getInstance().error(Log.getStackTraceString(e));
        }
    }

    public static void bringActivityToFront() {
        ActivityManager activityManager = (ActivityManager) MineTorApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // The task moved is the one holding BaseRawActivity's tracked top activity; when none is
        // tracked, the failure is logged and nothing moves.
        Activity topActivity = BaseRawActivity.getTopActivity();
        if (null == topActivity) {
            AppLogger.getInstance().error("bringActivityToFront fail");
            return;
        }
        try {
            // MOVE_TASK_WITH_HOME also brings the home screen up behind the task, so pressing back
            // from it returns to home.
            activityManager.moveTaskToFront(topActivity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            AppLogger.getInstance().debug("moveTaskToFront!");
        } catch (Exception e) {
            AppLogger.getInstance().exception("", e);
        }
    }

    public static void bringToFrontIfBackground() {
        if (!isAppForeground(null)) {
            bringActivityToFront();
        }
    }

    public static String readChannel() {
        // A non-empty cached value short-circuits all file access; otherwise the file is read
        // again on every call until a read succeeds.
        if (!StringUtil.isNullOrEmpty(cachedChannel)) {
            return cachedChannel;
        }
        String dir = StorageDirProvider.getStorageDir().getAbsolutePath();
        InputStream inputStream = null;
        try {
            File file = new File(dir, CHANNEL_FILE_NAME);
            inputStream = new FileInputStream(file);
            // At most 20 bytes are read in one call, so a longer file is cut to its first 20
            // bytes. An empty file makes read return -1, the String constructor throws, the catch
            // swallows it and the previous cache value, usually null, is returned.
            byte[] buffer = new byte[20];
            int count = inputStream.read(buffer);
            cachedChannel = new String(buffer, 0, count, StandardCharsets.UTF_8);
            clearCachedChannel();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try { inputStream.close(); } catch (Exception ignored) {}
            }
        }
        return cachedChannel;
    }

    /**
     * Channel text read from the file; declared here but shared with readChannel and
     * scheduleChannelSave.
     */
    public static volatile String cachedChannel;
    public static void clearCachedChannel() {
        // 仅做判空检查，结果未使用
        StringUtil.isNullOrEmpty(cachedChannel);
    }

    public static void scheduleChannelSave() {
        Schedulers.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Reading first keeps an existing, readable file from being overwritten; only a
                // missing, empty or unreadable file triggers the save.
                String temp = readChannel();
                if (StringUtil.isNullOrEmpty(temp)) {
                    SystemInfoHelper.saveChannel();
                }
            }
        });
    }

    public static void saveChannel() {
        saveChannelToFile();
    }

    public static void saveChannelToFile() {
        // The written text comes from ChannelReader through getCachedDeviceId. FileOutputStream
        // truncates or creates the file before writing, so a null value makes write throw after an
        // empty file already exists.
        String content = getCachedDeviceId();
        String dir = StorageDirProvider.getStorageDir().getAbsolutePath();
        OutputStream outputStream = null;
        try {
            File file = new File(dir, CHANNEL_FILE_NAME);
            outputStream = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
            writer.write(content);
            writer.flush();
            // Closing the writer also closes the underlying stream; the second close in finally
            // covers the paths where an exception skipped this line.
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try { outputStream.close(); } catch (Exception ignored) {}
            }
        }
    }

    public static byte[] reverseBytes(byte[] buffer) {
        // Swaps in place from both ends toward the middle, and the same array is returned. For
        // length 5 it swaps indices 0 and 4, then 1 and 3, leaving index 2; length 0 or 1 does
        // nothing.
        for (int i = 0; i < buffer.length >> 1; i++) {
            byte tmp = buffer[i];
            buffer[i] = buffer[buffer.length - i - 1];
            buffer[buffer.length - i - 1] = tmp;
        }
        return buffer;
    }

    public static String getCachedPackageName(Context context) {
        if (TextUtils.isEmpty(cachedPackageName)) {
            // The context argument is not used; the name always comes from DeviceInfo.
            cachedPackageName = DeviceInfo.getPackageName();
        }
        return cachedPackageName;
    }

    public static PackageInfo getCachedPackageInfo(Context context) {
        if (cachedPackageInfo == null) {
            // Double-checked locking on DeviceUtil.class, while getCachedDeviceId locks on this
            // class, so the two caches never contend. A failed lookup is printed and leaves the
            // cache null, so a later call tries again.
            synchronized (DeviceUtil.class) {
                if (cachedPackageInfo == null) {
                    try {
                        cachedPackageInfo = context.getPackageManager().getPackageInfo(getCachedPackageName(context), PackageManager.GET_CONFIGURATIONS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cachedPackageInfo;
    }

    public static int randomInRange(int max, int min) {
        Random rand = new Random();
        // Both bounds are inclusive: randomInRange(5, 2) calls nextInt(4), giving 0 to 3, and
        // adding 2 gives 2 to 5. If max is smaller than min, the bound is zero or negative and
        // nextInt throws IllegalArgumentException.
        return rand.nextInt(max - min + 1) + min;
    }

    public static String randomString(int length) {
        // Length 0 is allowed and returns an empty string; only negative lengths are rejected.
        if (length < 0) {
            throw new IllegalArgumentException("length < 0");
        }
        Random random = new Random();
        char[] chars = new char[length];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = ALPHANUMERIC_CHARS.charAt(random.nextInt(ALPHANUMERIC_CHARS.length()));
        }
        return new String(chars);
    }

    public static void showCustomerServiceDialog(Context context) {
        showCustomerServiceDialog(context, null);
    }

    /**
     * Hook run on every button click of the customer-service dialog, before any dialing, whichever
     * button was pressed.
     */
    public static interface DialogCallback {
        void onButtonClick();
    }

    public static void showCustomerServiceDialog(Context context, final DialogCallback dialCallback) {
        String csText = TimeSource.getInstance()
                .getConfig()
                .getCustomerServicePhone();
        if (TextUtils.isEmpty(csText)) {
            // Falls back to the bundled resource number whenever the config value is null or
            // empty.
            csText = MineTorApplication.getInstance().getBaseContext().getResources().getString(R.string.hh_main_customer_service_phone);
        }

        // Two buttons: cancel with type 2 and a highlighted confirm with type 1.
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(context.getString(R.string.hh_main_more_pop_connect_us))
                .setMessage(csText)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(2)
                        .setText(context.getString(R.string.cancel))
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(1)
                        .setHighlight(true)
                        .setText(context.getString(R.string.confirm))
                        .build())
                .build();

        DialogServiceProvider dialogProvider = DialogServiceHolder.getDialogService();
        dialogProvider.showDialog(BaseRawActivity.getCurrentActivity(), dialogInfo,
                new DialogServiceProvider.OnClickListener() {
                    @Override
                    public void onClick(int clickId, int requestId, @Nullable String params) {
                        // The callback runs first, for every click id, so it fires even when the
                        // dial intent cannot be started.
                        if (dialCallback != null) {
                            dialCallback.onButtonClick();
                        }

                        try {
                            // Only clickId 1, the value given as type to the confirm button,
                            // starts dialing, and only when a current activity exists to start it
                            // from. buildDialIntent reads the number again instead of reusing
                            // csText.
                            if (clickId == 1 && BaseRawActivity.getCurrentActivity() != null) {
                                BaseRawActivity.getCurrentActivity().startActivity(buildDialIntent());
                            }
                        } catch (ActivityNotFoundException e) {
                            AppLogger.getInstance().error(Log.getStackTraceString(e));
                        }
                    }
                });
    }

    /**
     * The order safety reminder, shown over other apps' screens: brings the app to the front and
     * shows the reminder on the given page.
     */
    public static void showOrderSafetyDialog(Activity activity) {
        // This moves the task of the tracked top activity, which need not be the activity passed
        // in. When no top activity is tracked, the dialog is still shown on the given activity.
        bringActivityToFront();
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(activity.getString(R.string.hh_main_order_safety_title))
                .setMessage(activity.getString(R.string.hh_main_order_safety_message))
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(1)
                        .setHighlight(true)
                        .setText(activity.getString(R.string.confirm))
                        .build())
                .build();
        DialogServiceHolder.getDialogService().showDialog(activity, dialogInfo);
    }

    public static Intent buildDialIntent() {
        String csText = TimeSource.getInstance()
                .getConfig()
                .getCustomerServicePhone();
        if (TextUtils.isEmpty(csText)) {
            csText = MineTorApplication.getInstance().getBaseContext().getResources().getString(R.string.hh_main_customer_service_phone);
        }
        // Unlike dialPhone, this adds the tel: scheme itself, so the config or resource value must
        // be a bare number.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + csText));
    }

    public static boolean isPackageInstalled(String packages) {
        if (StringUtil.isNullOrEmpty(packages)) {
            return false;
        }
        try {
            // The input is a comma-separated list and the result is true on the first package that
            // resolves. For "a,b" with only b installed, a throws NameNotFoundException, is
            // skipped, and b returns true. Entries are not trimmed, so a space after a comma
            // becomes part of the name.
            String[] singlePacks = packages.split(",");
            PackageManager packageManager = MineTorApplication.getInstance().getPackageManager();
            if (singlePacks != null) {
                for (int i = 0; i < singlePacks.length; i++) {
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(singlePacks[i], 1);
                        if (packageInfo != null) {
                            return true;
                        }
                    } catch (PackageManager.NameNotFoundException ignore) {
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    // ====== 平台内存/信息 ======
    public static long getAvailMem() {
        ActivityManager am = (ActivityManager) MineTorApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager yields 0 instead of an exception; the same guard is repeated
        // in the next two methods.
        if (am == null) return 0;
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        return memInfo.availMem;
    }

    public static long getTotalMem() {
        ActivityManager am = (ActivityManager) MineTorApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return 0;
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        return memInfo.totalMem;
    }

    public static long getProcessTotalPss() {
        ActivityManager am = (ActivityManager) MineTorApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return 0;
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        // Queries this process by its own pid; the result is in kilobytes, and 0 when no entry
        // comes back.
        Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        Debug.MemoryInfo myAppInfo = null;
        if (memoryInfoArray != null && memoryInfoArray.length > 0) {
            myAppInfo = memoryInfoArray[0];
        }
        return myAppInfo != null ? myAppInfo.getTotalPss() : 0; // KB
    }

    public static long getTotalPss() {
        // Reads the calling process's memory directly through Debug, without ActivityManager; the
        // value is also in kilobytes.
        Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memInfo);
        return memInfo.getTotalPss();
    }

    public static String dumpMemoryInfo(Context context) {
        if (context == null) return "";
        StringBuilder sb = new StringBuilder();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        // The low-memory line holds "yes" when the system reports low memory and is left empty
        // otherwise.
        sb.append("").append(memoryInfo.lowMemory ? "yes" : "").append("\n");
        sb.append("totalMem: ").append(SizeFormatUtils.formatSize(memoryInfo.totalMem)).append("\n");
        sb.append("availMem: ").append(SizeFormatUtils.formatSize(memoryInfo.availMem)).append("\n");
        sb.append("threshold: ").append(SizeFormatUtils.formatSize(memoryInfo.threshold)).append("\n");
        // Memory class is the per-app heap limit in megabytes, printed without formatting, unlike
        // the byte values above.
        sb.append("appMaxHeap: ").append(String.valueOf(manager.getMemoryClass())).append("\n");
        int pid = android.os.Process.myPid();
        Debug.MemoryInfo[] memoryInfoArray = manager.getProcessMemoryInfo(new int[]{pid});
        Debug.MemoryInfo  myAppInfo = null;
        if (memoryInfoArray != null && memoryInfoArray.length > 0) {
            myAppInfo = memoryInfoArray[0];
        }
        if (myAppInfo != null) {
            // The per-process values are kilobytes, so each is multiplied by BYTES_PER_KB before
            // formatting as a byte size.
            sb.append("totalPrivateDirty: ").append(SizeFormatUtils.formatSize(myAppInfo.getTotalPrivateDirty() * BYTES_PER_KB)).append("\n");
            sb.append("totalPss: ").append(SizeFormatUtils.formatSize(myAppInfo.getTotalPss() * BYTES_PER_KB)).append("\n");
            sb.append("totalSharedDirty: ").append(SizeFormatUtils.formatSize(myAppInfo.getTotalSharedDirty() * BYTES_PER_KB)).append("\n");
        }
        return sb.toString();
    }

    public static String buildCrashReport(Context context, Throwable throwable) {
        if (throwable == null) return "";
        StringBuilder sb = new StringBuilder();
        sb.append(buildDeviceInfo(context));
        sb.append("\n");
        sb.append("channel: ").append(AppInfoService.getInstance().getChannel()).append("\n");
        sb.append("crashtime: ").append(DateUtils.formatNow("")).append("\n");
        sb.append("crashlog:").append("\n");
        // The root throwable is printed first, then each cause in turn down the getCause chain,
        // each headed "Caused by: " because isRoot is false for them.
        sb.append(formatThrowable(throwable, true));
        Throwable throwableCause = throwable.getCause();
        while (throwableCause != null) {
            sb.append(formatThrowable(throwableCause, false));
            throwableCause = throwableCause.getCause();
        }
        return sb.toString();
    }

    public static String formatThrowable(Throwable throwable, boolean isRoot) {
        if (throwable == null) return "";
        StringBuilder sb = new StringBuilder();
        if (!isRoot) {
            sb.append("Caused by: ");
        }
        sb.append(throwable.getClass().getName()).append(": ").append(throwable.getLocalizedMessage()).append("\n");
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (stackTrace != null && stackTrace.length > 0) {
            for (StackTraceElement anStackTrace : stackTrace) {
                // Each frame is written as class.method(file:line), one per line, the same layout
                // as a standard Java stack trace.
                sb.append("").append(anStackTrace.getClassName()).append(".")
                        .append(anStackTrace.getMethodName()).append("(").append(anStackTrace.getFileName()).append(":")
                        .append(anStackTrace.getLineNumber()).append(")\n");
            }
        }
        return sb.toString();
    }

    public static String buildDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        // Device info
        sb.append("device: ");
        sb.append(Build.MANUFACTURER).append(" ");
        sb.append(DeviceUtil.getSerialNumber()).append("(").append(Build.VERSION.RELEASE).append(")");
        sb.append("\n");

        final String phone = UserInfoService.getInstance().getPhone();
        // Only the hash of the user's phone number goes into the report, never the raw number.
        final String hashedPhone = HashUtils.hash(phone);

        sb.append("phone: ")
                .append(hashedPhone)
                .append("\n");
        // The value under this label is the Android ID from DeviceUtil. The app version is
        // appended right after it with no separator or newline.
        sb.append("imei: ").append(DeviceUtil.getAndroidId(context));
        sb.append("").append(getAppVersionCached(context));
        return sb.toString();
    }

    public static String getAppVersionCached(Context context) {
        if (TextUtils.isEmpty(cachedAppVersion)) {
            cachedAppVersion = DeviceInfo.getAppVersion();
        }
        return cachedAppVersion;
    }

    public static String getCachedDeviceId() {
        // Double-checked locking: the unlocked test skips the lock once a value exists, and the
        // locked test stops two threads from both querying ChannelReader. An empty result leaves
        // the cache unset, so the next call queries again.
        if (StringUtil.isNullOrEmpty(cachedDeviceId)) {
            synchronized (SystemInfoHelper.class) {
                if (StringUtil.isNullOrEmpty(cachedDeviceId)) {
                    cachedDeviceId = ChannelReader.getChannel(MineTorApplication.getInstance(), "");
                }
            }
        }
        return cachedDeviceId;
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignatureHash(final Context context, String pn) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo mPackageInfo = pm.getPackageInfo(pn, PackageManager.GET_SIGNATURES);
            if (mPackageInfo != null) {
                // Only the first signature is hashed. Any failure, including an unknown package
                // name, is printed and turns into a null return.
                return HashUtils.hash(mPackageInfo.signatures[0].toCharsString());
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getCachedMemoryClass(final Context context) {
        // Zero is the not-loaded marker, so a memory class of 0 from DeviceInfo is fetched again
        // on every call.
        if (cachedMemoryClass == 0) {
            cachedMemoryClass = DeviceInfo.getMemoryClassValue();
        }
        return cachedMemoryClass;
    }

    public static String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        // Every failure path returns an empty string rather than null, so callers can compare the
        // result directly.
        if (null != taskInfo && taskInfo.size() > 0) {
            ActivityManager.RunningTaskInfo task = taskInfo.get(0);

            if (null != task) {
                ComponentName cn = task.topActivity;
                if (null != cn) {
                    return cn.getClassName();
                } else {
                    return "";
                }
            }
        }

        return "";
    }

    public static boolean isSystemApp(ApplicationInfo pInfo) {
        // True when either flag is set, so a preinstalled app that has since been updated still
        // counts as a system app.
        return ((pInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0);
    }
}
