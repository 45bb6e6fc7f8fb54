/*
 * Appends formatted log lines to a text file per local day and does all file I/O on one background
 * HandlerThread. The constructor stores the directory and starts that thread once. info, warn,
 * error, warnWithThrowable and errorWithThrowable build the line on the caller's thread, then post
 * the write. The posted task opens the day's file in append mode for each line. The remaining
 * Logger2 methods write nothing.
 */
package app.poi;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Nullable;

import com.didi.sdk.logging.HeaderType;
import com.didi.sdk.logging.Level;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import logger.Logger2;

/**
 * 文件日志：写入到本地文件中，按天生成日志文件
 *
 */
public class FileLogger implements Logger2 {

    /**
     * handler and logDir are static, so every FileLogger shares one thread, and each constructor
     * call replaces logDir for all instances.
     */
    public static Handler handler;
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    public static File logDir;

    private static final String TAG = "TrackFileLogger";
    private static final String FILE_PREFIX = "_draritix_";

    public FileLogger(File logDir) {
        FileLogger.logDir = logDir;
        ensureHandler();
    }

    /**
     * Returns null when level or template is null, or when String.format throws, for example a
     * "%d" given a String. Example: INFO, "loaded %d items" and 3 at 14:03:07.215 give
     * "14:03:07.215 I/loaded 3 items", using the first letter of the level's name.
     */
    @Nullable
    private static String formatLine(Level level, String template, Object... objects) {
        if (level == null || template == null) {
            return null;
        }
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(TIME_FORMAT.format(new Date()))
                    .append(" ")
                    .append(level.name().charAt(0))
                    .append("/")
                    .append(String.format(Locale.getDefault(), template, objects));
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the thread only when no handler exists, so later constructors reuse the running
     * thread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("DrariTixFileLoggerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Each call posts one task to the single looper thread. The tasks run in posting order, so
     * lines keep their call order in the file.
     */
    private static void appendLine(String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    // The file name is worked out when the task runs, not when the line was
                    // logged. A line posted just before local midnight but run after it goes into
                    // the next day's file.
                    File file = logFile();
                    // Append mode keeps the day's earlier lines, and the file is created if it
                    // does not exist yet.
                    fos = new FileOutputStream(file, true);
                    OutputStreamWriter writer = new OutputStreamWriter(fos, "utf-8");
                    // content is null when formatLine failed. write then throws, the catch drops
                    // that line, and the finally block still closes the stream.
                    writer.write(content);
                    writer.write("\n");
                    writer.flush();
                    // Closing the writer also closes fos. The finally block covers the case where
                    // an exception skips this line.
                    writer.close();
                } catch (Exception e) {
                    // do nothing
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
    }

    private static void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
    }

    private static File todayFile() {
        // Example name: "_draritix_20240131.txt", one file per local day.
        String filename = FILE_PREFIX + DATE_FORMAT.format(new Date()) + ".txt";
        return new File(logDir, filename);
    }

    public static File logFile() {
        return todayFile();
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void info(String message, Object... args) {
        // Returns silently until a constructor has set both static fields. Because formatting
        // happens here on the caller's thread, the timestamp is the call time, not the write time.
        if (handler == null || logDir == null) {
            return;
        }
        String line = formatLine(Level.INFO, message, args);
        appendLine(line);
    }

    @Override
    public void error(String message, Object... args) {
        if (handler == null || logDir == null) {
            return;
        }
        String line = formatLine(Level.ERROR, message, args);
        appendLine(line);
    }

    @Override
    public void warn(String message, Object... args) {
        if (handler == null || logDir == null) {
            return;
        }
        String line = formatLine(Level.WARN, message, args);
        appendLine(line);
    }

    /**
     * This and the other empty overrides discard their input. Only info, warn, error,
     * warnWithThrowable and errorWithThrowable append to the file.
     */
    @Override
    public void errorWithContext(String message, Map<?, ?> context) {

    }

    @Override
    public void infoEvent(String message, Object... args) {

    }

    @Override
    public void debugEvent(String message, Object... args) {

    }

    @Override
    public void traceEvent(String message, Object... args) {

    }

    @Override
    public void errorEvent(String message, Object... args) {

    }

    @Override
    public void debug(String message, Object... args) {

    }

    @Override
    public void warnEvent(String message, Object... args) {

    }

    @Override
    public void trace(String message, Object... args) {

    }

    @Override
    public void warnWithThrowable(String message, Throwable throwable) {
        if (handler == null || logDir == null) {
            return;
        }
        // The throwable is not written, and no format arguments are passed. A specifier such as
        // "%s" in message makes formatLine return null, so no text is appended.
        String line = formatLine(Level.WARN, message);
        appendLine(line);
    }

    @Override
    public void errorWithThrowable(String message, Throwable throwable) {
        if (handler == null || logDir == null) {
            return;
        }
        String line = formatLine(Level.ERROR, message);
        appendLine(line);
    }

    @Override
    public void infoWithThrowable(String message, Throwable throwable) {

    }

    @Override
    public void debugWithThrowable(String message, Throwable throwable) {

    }

    @Override
    public void traceWithThrowable(String message, Throwable throwable) {

    }

    @Override
    public void infoWithContext(String message, Map<?, ?> context) {

    }

    @Override
    public void traceWithContext(String message, Map<?, ?> context) {

    }

    @Override
    public void logRaw(String message) {

    }

    @Override
    public void setHeaderType(@Nullable HeaderType headerType) {

    }

    @Override
    public HeaderType getHeaderType() {
        return null;
    }

    @Override
    public void println(String s) {

    }

    @Override
    public void write(byte[] bytes) {

    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isTraceEnabled() {
        return false;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public void debugWithContext(String s, Map<?, ?> map) {

    }

    @Override
    public void warnWithContext(String s, Map<?, ?> map) {

    }
}
