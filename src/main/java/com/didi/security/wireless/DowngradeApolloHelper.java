/*
 * Keeps four downgrade and logging switches in a JSON file in the app's private files directory
 * and serves them through static getters. init loads the file into the shared config at once.
 * After 5 seconds a Timer thread fetches a remote toggle and rewrites the file. The fresh values
 * are not put into config in this process; they take effect when a later init reads the file. Each
 * getter returns false before init has run, and read, parse and write failures are swallowed,
 * leaving false.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class DowngradeApolloHelper {
    public static final String CONFIG_FILE = "wsg_downgrade_apollo";
    /**
     * Null until init; volatile so getters on other threads see the instance init stored.
     */
    public static volatile DowngradeApolloConfig config;

    public static boolean isSdkDowngraded() {
        return config == null ? false : config.sdkDowngrade;
    }

    /**
     * Holds the four JSON keys that writeToggles writes and loadConfig reads; each field defaults
     * to false.
     */
    public static class DowngradeApolloConfig {
        public boolean sdkDowngrade = false;
        public boolean downgradeLog = false;
        public boolean reportLog = false;
        public boolean collectLog = false;
    }

    /**
     * Called from CrashRecovery.recover; delete on a missing file just returns false without
     * throwing.
     */
    public static void deleteConfigFile(Context context) {
        try {
            File configFile = new File(context.getFilesDir(), CONFIG_FILE);
            configFile.delete();
        } catch (Throwable e) {
            //ignore
        }
    }

    public static DowngradeApolloConfig loadConfig(Context context, String filename) {
        DowngradeApolloConfig config = new DowngradeApolloConfig();
        // readFile returns an empty string when the file is missing or unreadable, which skips
        // parsing and yields the false defaults.
        String text = readFile(context, filename);
        if (!TextUtils.isEmpty(text)) {
            // Invalid JSON is caught and leaves the defaults; a missing key also reads as false
            // through optBoolean.
            try {
                JSONObject json = new JSONObject(text);
                config.sdkDowngrade = json.optBoolean("wsg_sdk_downgrade_new", false);
                config.downgradeLog = json.optBoolean("downgrade_log_new", false);
                config.reportLog = json.optBoolean("report_log_new", false);
                config.collectLog = json.optBoolean("collect_log_new", false);
            } catch (Throwable e) {
                // ignore
            }
        }
        return config;
    }

    public static boolean isReportLogEnabled() {
        return config == null ? false : config.reportLog;
    }

    public static void writeFile(Context context, String filename, String text) {
        FileOutputStream fos = null;
        try {
            // Without an append mode, openFileOutput replaces the previous file contents.
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(text.getBytes());
        } catch (Throwable e) {
            //ignore
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable t) {
                    //ignore
                }
            }
        }

    }

    /**
     * Each log switch is true only when the toggle allows and its experiment param is 1. A null
     * toggle, a denied toggle or a missing experiment writes all three as false.
     */
    public static void writeToggles(Context context, IToggle toggle, String filename) {
        try {
            boolean wsgDowngrade = false;
            boolean downgradeLog = false;
            boolean reportLog = false;
            boolean collectLog = false;
            if (toggle != null) {
                // Assignment inside the condition: wsgDowngrade takes allow() and also decides
                // whether params are read.
                if (wsgDowngrade = toggle.allow()) {
                    IExperiment experiment = toggle.getExperiment();
                    if (experiment != null) {
                        // Example: a param of 1 gives true; 0, the fallback here, or any other
                        // number gives false.
                        downgradeLog = 1 == (int) experiment.getParam("downgrade_log_new",0);
                        reportLog = 1 == (int) experiment.getParam("report_log_new",0);
                        collectLog = 1 == (int) experiment.getParam("collect_log_new",0);
                    }
                }
            }

            JSONObject json = new JSONObject();
            json.put("wsg_sdk_downgrade_new", wsgDowngrade);
            json.put("downgrade_log_new", downgradeLog);
            json.put("report_log_new", reportLog);
            json.put("collect_log_new", collectLog);
            // Writes, e.g.,
            // {"wsg_sdk_downgrade_new":true,"downgrade_log_new":false,"report_log_new":true,"collect_log_new":false},
            // the same keys loadConfig reads.
            writeFile(context, filename, json.toString());

        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * The file read runs on the caller's thread; the remote fetch runs once, 5000 ms later, on the
     * Timer's own thread and only updates the file.
     */
    public static void init(final Context context) {
        config = loadConfig(context, CONFIG_FILE);
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The toggle is looked up by the same name as the downgrade JSON key.
                final IToggle toggle = Apollo.getToggleWithFallback("wsg_sdk_downgrade_new", false);
                saveToggles(context, toggle, CONFIG_FILE);
            }
        };
        timer.schedule(timerTask, 5000);
    }

    public static boolean isDowngradeLogEnabled() {
        return config == null ? false : config.downgradeLog;
    }

    public static boolean isCollectLogEnabled() {
        return config == null ? false : config.collectLog;
    }

    public static void saveToggles(Context context, IToggle toggle, String file) {
        writeToggles(context, toggle, file);
    }

    public static String readFile(Context context, String filename) {
        StringBuilder fileContent = new StringBuilder();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            fis = context.openFileInput(filename);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            String line;
            // readLine strips line endings and each line gets "\n" back, so non-empty text ends
            // with a newline, which JSON parsing accepts.
            while ((line = br.readLine()) != null) {
                fileContent.append(line);
                fileContent.append("\n");
            }
        } catch (Throwable t) {
            //ignore
        } finally {
            // Closed in reverse order of opening; each close has its own catch, so one failure
            // does not skip the others.
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable t) {
                    //ignore
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Throwable t) {
                    //ignore
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable t) {
                    //ignore
                }
            }
        }

        return fileContent.toString();
    }

}
