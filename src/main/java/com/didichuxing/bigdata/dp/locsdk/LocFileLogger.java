/*
 * Appends log lines to a daily text file for each process, writing them on its own background
 * HandlerThread so that callers never block on disk I/O. formatLog builds each line from a time
 * stamp and a level tag. writeToFile posts the line to the thread. A line is written only after
 * init has created the thread and a directory has been set with setLogDir, and before that it is
 * dropped without any error. release stops the thread and discards queued writes, and a later init
 * starts a new thread.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.ddtaxi.common.tracesdk.ProcessUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LocFileLogger {
    public Context appContext;
    public File logDir;

    public Handler handler = null;

    /**
     * Produces the time prefix of each line, for example 09:05:03.007; DATE_FORMAT gives the
     * yyyyMMdd part of the file name.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

    /**
     * @param tag 日志等级
     * @param fmt 日志格式模板
     */
    public static String formatLog(String tag, String fmt, Object... args) {
        try {
            if (tag == null || fmt == null) {
                return null;
            }

            // For example, formatLog("W", "n=%d", 3) gives "09:05:03.007 W/n=3"; a null tag or
            // fmt, or a template that does not match args, gives null instead.
            return TIME_FORMAT.format(new Date()) + " " + tag + "/" + String.format(Locale.getDefault(), fmt, args);
        } catch (Exception e) {
            return null;
        }
    }

    public static SimpleDateFormat getDateFormat() {
        return DATE_FORMAT;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        // Repeated init calls keep the existing thread; only the context is refreshed.
        if (handler == null) {
            HandlerThread bgThread = new HandlerThread("LocSDKFileLoggerThread");
            bgThread.start();
            handler = new Handler(bgThread.getLooper());
        }
    }

    public void release() {
        if (handler != null) {
            // Pending writes are discarded before the looper quits; with handler null, later
            // writes are dropped until init runs again.
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
    }

    public void logWarning(String fmt, Object... args) {
        writeToFile(formatLog("W", fmt, args));
    }

    public void logInfo(String fmt, Object... args) {
        writeToFile(formatLog("I", fmt, args));
    }

    public void logError(String fmt, Object... args) {
        writeToFile(formatLog("E", fmt, args));
    }

    public void setLogDir(File logDir) {
        this.logDir = logDir;
    }

    public final void writeToFile(final String logLine) {
        // The fields are copied into finals so the posted task uses the values current at post
        // time, even if release or setLogDir run before it executes.
        if (appContext != null && handler != null && logDir != null) {
            final Context ctx = appContext;
            final Handler h = handler;
            final File dir = logDir;
            h.post(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream fos = null;
                    try {
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        // The name joins the process name, "_locsdk_", today's yyyyMMdd date and
                        // ".txt", so each day starts a new file; the stream opens in append mode.
                        String logFileName = ProcessUtils.getProcessName(ctx)
                                + "_locsdk_" + getDateFormat().format(new Date()) + ".txt";
                        fos = new FileOutputStream(new File(dir, logFileName), true);

                        OutputStreamWriter writer = new OutputStreamWriter(fos, Charset.forName("UTF-8"));
                        // A null line from formatLog makes this write throw a
                        // NullPointerException, which the catch swallows, so nothing is written.
                        writer.write(logLine);
                        writer.write("\n");
                        writer.flush();
                        writer.close();

                        fos.close();
                    } catch (Exception e) {
                        // fail, do nothing
                    } finally {
                        // Closes the stream again when an exception skipped the close in the try;
                        // a second close on a FileOutputStream has no effect.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e) {
                                // fail, do nothing
                            }
                        }
                    }
                }
            });
        }
    }
}
