/*
 * Writes diagnostic lines to daily text files on external storage, off the caller's thread, and
 * forwards some lines to a shared logger. init stores the application context, resolves the
 * current process name and starts one worker HandlerThread whose Handler is kept in handlerRef.
 * The write methods check the process name, capture the caller's thread id, and post a file append
 * to that Handler. Until init has run, or after release, handlerRef is null and file writes are
 * silently dropped. The tag set through setTag must be non-empty at the moment a queued write
 * runs, or that write is skipped.
 */
package app.datalog;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.logging.LoggerFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import app.deviceinfo.DeviceInfo;

import logging.Logger;

public class DataLogger {
    /**
     * Starts empty so the equals checks in the write methods work before init; no process matches
     * it, so nothing is written until init resolves the real name.
     */
    public static String processName = "";
    public static final String FILE_PREFIX = "_sctx_hwi_";
    public static Context appContext;
    public static final String PASSENGER_PROCESS = "com.sdu.didi.psnger";
    public static final String PASSENGER_FILE_PREFIX = "_sctx_hwi_passenger_";
    public static final String gsuiProcessName = "com.sdu.didi.gsui";
    public static String currentTag = "";
    public static final String logTag = "Hawaii";
    public static final Logger logger = LoggerFactory.getLogger(logTag);
    /**
     * Shared between init, release and every write method; a null value means no worker is
     * running, and each write method then returns without queuing anything.
     */
    public static AtomicReference<Handler> handlerRef = new AtomicReference<Handler>();
    public static AtomicReference<HandlerThread> threadRef = new AtomicReference<HandlerThread>();

    public static void setTag(String tag) {
        currentTag = tag;
    }

    public static String getTag() {
        return currentTag;
    }

    /**
     * Clears both references before posting the shutdown, so writes issued after this call return
     * early instead of reaching a thread that is stopping.
     */
    public static void release() {
        final Handler handler = handlerRef.get();
        if (handler == null) {
            return;
        }

        handlerRef.set(null);
        threadRef.set(null);

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, so anything queued before this runnable has already
                // been processed; removing callbacks drops whatever was posted after it, and
                // myLooper is the worker's looper, which quit then stops.
                handler.removeCallbacksAndMessages(null);
                Looper.myLooper().quit();
            }
        });
    }

    /**
     * In the passenger process the message only goes to the logger through logPassenger and then
     * returns at the next check; a file is written only in the process equal to gsuiProcessName.
     */
    public static void writeGsuiLog(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (processName.equals(PASSENGER_PROCESS)) {
            logPassenger(message);
        }

        if (!processName.equals(gsuiProcessName)) {
            return;
        }

        Handler handler = handlerRef.get();
        if (handler == null) {
            return;
        }

        // Read on the calling thread before posting, because inside run the current thread is
        // always the worker.
        final long threadId = Thread.currentThread().getId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The tag is read when the write runs, not when it was posted, so a tag set
                    // after the call still applies.
                    if (TextUtils.isEmpty(getTag()) || TextUtils.isEmpty(message)) {
                        return;
                    }

                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    String sdCardPath = Environment.getExternalStorageDirectory().toString() + "/.WL/";
                    File dir = new File(sdCardPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The file name combines the current tag, FILE_PREFIX and an eight-digit
                    // yyyyMMdd day, so each tag gets one file per day and writes on a new day
                    // start a new file.
                    String filePath = sdCardPath + getTag() + FILE_PREFIX + formatDay(System.currentTimeMillis()) + ".txt";
                    String timestampStr = formatClock(System.currentTimeMillis());

                    // Each line has the form clock-threadId message, for example "14:03:07-2
                    // hello" for a call made on thread 2.
                    String stream_write = timestampStr + "-" + threadId + " " + message;
                    FileOutputStream fos = null;
                    try {
                        // Opened in append mode so earlier lines of the same day are kept.
                        fos = new FileOutputStream(new File(filePath), true);
                        OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
                        osw.write(stream_write);
                        osw.write("\n");
                        osw.flush();
                        osw.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null)
                            fos.close();
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Same queued append as writeGsuiLog, but only in the passenger process, into a different
     * directory, and with a file name that does not contain the tag even though an empty tag still
     * skips the write.
     */
    public static void writePassengerLog(final String message) {
        if (!processName.equals(PASSENGER_PROCESS)) {
            return;
        }

        Handler handler = handlerRef.get();
        if (handler == null) {
            return;
        }

        final long threadId = Thread.currentThread().getId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(getTag()) || TextUtils.isEmpty(message)) {
                        return;
                    }

                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    String sdCardPath = Environment.getExternalStorageDirectory().toString() + "/.DDMPL/";
                    File dir = new File(sdCardPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String filePath = sdCardPath + PASSENGER_FILE_PREFIX + formatDay(System.currentTimeMillis()) + ".txt";
                    String timestampStr = formatClock(System.currentTimeMillis());

                    String stream_write = timestampStr + "-" + threadId + " " + message;
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(new File(filePath), true);
                        OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
                        osw.write(stream_write);
                        osw.write("\n");
                        osw.flush();
                        osw.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null)
                            fos.close();
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Sends the text to the shared logger with the fixed label HWI_P, for example "[HWI_P]:
     * hello"; empty text or any other process logs nothing.
     */
    public static void logPassenger(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (!processName.equals(PASSENGER_PROCESS)) {
            return;
        }

        logger.log("[%s]: %s", "HWI_P", s);
    }

    /**
     * Builds a new formatter on each call, so no formatter instance is shared across threads; it
     * uses the device's default time zone and locale.
     */
    public static String formatDate(long dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(dateTime);
        return sdf.format(date);
    }

    public static String formatTime(long dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(dateTime);
        return sdf.format(date);
    }

    public static String formatDay(long dateTime) {
        return formatDate(dateTime);
    }

    public static String formatClock(long dateTime) {
        return formatTime(dateTime);
    }

    /**
     * A null context leaves all state unchanged, so the writers keep dropping messages.
     */
    public static void init(final Context context) {
        if (context == null) {
            return;
        }

        appContext = context.getApplicationContext();

        processName = DeviceInfo.getAppNameFor(context.getApplicationContext());

        if (handlerRef == null) {
            handlerRef = new AtomicReference<Handler>();
        }

        if (threadRef == null) {
            threadRef = new AtomicReference<HandlerThread>();
        }

        // A second call while both references are set only logs and returns, so the worker thread
        // is never started twice.
        if (handlerRef.get() != null && threadRef.get() != null) {
            writeGsuiLog("DataWorkThread has started already");
            return;
        }

        threadRef.set(new HandlerThread("DataWorkThread"));
        HandlerThread handlerThread = threadRef.get();
        if (handlerThread != null && !handlerThread.isAlive()) {
            handlerThread.start();
        }

        // HandlerThread.getLooper blocks until the started thread has created its looper, so the
        // Handler is bound to the worker's queue.
        handlerRef.set(new Handler(threadRef.get().getLooper()));

        // Reaches a file only in the gsui process and only if a tag has been set by the time the
        // write runs.
        writeGsuiLog("init  DataWorkThread");

    }
}
