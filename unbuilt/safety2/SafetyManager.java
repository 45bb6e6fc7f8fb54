/*
 * Singleton that, in the app's main process only, restores page and launch speed switches and a
 * net config string saved by the previous run. It records how the app was launched into
 * LaunchPerf.launchInfo, clears SpeedPrefs and, 10 seconds later, saves the current SpeedConfig
 * values for the next run. The static fields therefore hold the previous run's saved settings, or
 * false and empty when nothing was saved. init must run before the other methods, since each of
 * them reads context.
 */
package safety2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.didi.tools.performance.launch.LaunchPerf;
import com.peltelin.driver.util.SystemUtils;

import deviceinfo.DeviceInfo;
import app.launch.LaunchConstants;
import logging.AppLogger;
import speed.ProcessUtil;
import app.speed.SpeedConfig;
import speed.SpeedPrefs;
import version.VersionUtil;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 性能保护模式
 */
public class SafetyManager {

    public static class InstanceHolder {
        public static final SafetyManager instance = new SafetyManager();

        public static SafetyManager getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static SafetyManager getInstance() {
        return InstanceHolder.getInstance();
    }


    public Context context;

    public SafetyManager() {
    }

    /**
     * 页面优化开关
     */
    public static boolean pageSpeedEnable;
    /**
     * 启动优化开关
     */
    public static boolean launchSpeedEnable;

    public static String netConfig;

    public void init(Context context) {
        String currentProcessName = ProcessUtil.getCurrentProcessName(context);
        AppLogger.getInstance().info("runtime-page ", "SafetyMode initialize currentProcessName " + currentProcessName);
        // Other processes return here with context still null.
        if (!currentProcessName.equals(DeviceInfo.getAppNameFor(context))) {
            return;
        }
        // context must be set before loadConfig, which reads SpeedPrefs through it.
        this.context = context;
        //读取配置开关
        loadConfig();
        // Runs between reading and clearing the stored switches; loading must come before
        // clearPrefs, or the fields would fall back to their defaults.
        VersionUtil.getInstance().init(this.context);
        //清除sp缓存
        clearPrefs();
        //10秒后写入配置
        new Handler(Looper.getMainLooper()).postDelayed(this::saveConfig, 10000L);
    }

    /**
     * 从缓存加载配置
     */
    public final void loadConfig() {
        //加载页面优化开关
        pageSpeedEnable = SpeedPrefs.getInstance(context).getBoolean("page_speed_enable", false);
        //加载启动优化开关
        launchSpeedEnable = SpeedPrefs.getInstance(context).getBoolean("launch_speed_enable", false);
        // An empty string means no net config was saved.
        netConfig = SpeedPrefs.getInstance(context).getString("net_config", "");

        AppLogger.getInstance().info("runtime-page ", "SafetyMode initialize pageSpeedEnable " + pageSpeedEnable);
        AppLogger.getInstance().info("runtime-page ", "SafetyMode initialize launchSpeedEnable " + launchSpeedEnable);
        AppLogger.getInstance().info("runtime-page ", "SafetyMode initialize netConfig " + netConfig);
        detectLaunchMode();
    }

    /**
     * 判断启动模式
     */
    public final void detectLaunchMode() {
        // Mode stays 0 when the first task has no task info or any call throws; 3 means no app
        // tasks, 1 a base intent with ACTION_MAIN, 2 any other action.
        int mode = 0;
        try {
            ActivityManager activityManager = (ActivityManager) SystemUtils.getSystemService(context, Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks == null || tasks.isEmpty()) {
                mode = 3;
            } else {
                // Only the first app task is examined.
                ActivityManager.AppTask task = tasks.get(0);
                if (task.getTaskInfo() != null) {
                    String action = task.getTaskInfo().baseIntent.getAction();
                    AppLogger.getInstance().info("runtime-page ", "SafetyMode initialize action " + action);
                    if (Objects.equals(action, Intent.ACTION_MAIN)) {
                        mode = 1;
                    } else {
                        mode = 2;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.getInstance().error("runtime-page ", "SafetyMode initialize boosterMode error " + e.getMessage());
        }
        // The shared launchInfo map is written even after a failure, with importance fixed at -1.
        Map<String, Object> map = LaunchPerf.launchInfo;
        map.put("importance", -1);
        map.put("launchMode", mode);
        map.put("launchModeName", LaunchConstants.describeLaunchMode(mode));
        AppLogger.getInstance().info("runtime-page ", "SafetyMode initialize 启动模式 " + LaunchConstants.describeLaunchMode(mode));
    }

    /**
     * 清除sp缓存
     */
    public final void clearPrefs() {
        // Called after loadConfig has copied the values into the static fields, which keep them
        // while the store stays cleared until saveConfig runs.
        SpeedPrefs.getInstance(context).clear();
    }

    /**
     * 加载开关写入缓存
     */
    public final void saveConfig() {
        // Values are read from SpeedConfig at the moment this runs and only reach the static
        // fields at the next init.
        SpeedPrefs.getInstance(context).putBoolean("page_speed_enable", SpeedConfig.isPageSpeedEnabled());
        SpeedPrefs.getInstance(context).putBoolean("launch_speed_enable", SpeedConfig.isLaunchSpeedEnabled());
        SpeedPrefs.getInstance(context).putString("net_config", SpeedConfig.getNetConfig());
    }
}
