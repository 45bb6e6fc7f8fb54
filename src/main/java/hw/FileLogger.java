/*
 * Appends timestamped, tab-separated lines to a log file named from filePrefix, alternating
 * between two files so disk use stays near twice maxSizeMb. All settings are static and shared by
 * every caller, and nothing is written until setFilePrefix supplies a non-null prefix. A level
 * method writes when logLevel is at or below its level, or when Android debug logging is enabled
 * for logTag. The AtCaller variants add the caller's file and line to the tag, then take the same
 * path into writeLine.
 */
package hw;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
    public static final String LOG_SUFFIX = ".log";
    public static final String BACKUP_SUFFIX = "_1";
    public static final String DEFAULT_TAG = "Speech";
    public static int maxSizeMb = 2;
    public static String filePrefix = null;
    public static int logLevel = Log.DEBUG;
    /**
     * Chooses between prefix.log (false) and prefix_1.log (true); it is not persisted, so each
     * process starts on prefix.log.
     */
    public static boolean usingBackupFile = false;
    public static String logTag = DEFAULT_TAG;

    public static final int getLogLevel() {
        return logLevel;
    }

    public static final void setLogLevel(int logLevel) {
        FileLogger.logLevel = logLevel;
    }

    public static final void setMaxSizeMb(int maxSizeMb) {
        FileLogger.maxSizeMb = maxSizeMb;
    }

    public static final void setFilePrefix(String fileName) {
        filePrefix = fileName;
    }

    public static final void logTrace(String tag, String message) {
        // With the default logLevel DEBUG (3), the test 3 <= VERBOSE (2) fails, so trace lines are
        // skipped unless isLoggable reports DEBUG for logTag; debug, info, warn and error lines
        // pass.
        if (logLevel <= Log.VERBOSE || Log.isLoggable(logTag, Log.DEBUG)) {
            writeLine(tag + '\t' + message);
        }

    }

    public static final void logInfo(String tag, String message) {
        if (logLevel <= Log.INFO || Log.isLoggable(logTag, Log.DEBUG)) {
            writeLine(tag + '\t' + message);
        }

    }

    public static final void logWarn(String tag, String message) {
        if (logLevel <= Log.WARN || Log.isLoggable(logTag, Log.DEBUG)) {
            writeLine(tag + '\t' + message);
        }

    }

    public static final void logDebug(String tag, String message) {
        if (logLevel <= Log.DEBUG || Log.isLoggable(logTag, Log.DEBUG)) {
            writeLine(tag + '\t' + message);
        }

    }

    public static final void logError(String tag, String message) {
        if (logLevel <= Log.ERROR || Log.isLoggable(logTag, Log.DEBUG)) {
            writeLine(tag + '\t' + message);
        }

    }

    public static final void writeLine(String line) {
        String finalFilePrefix = filePrefix;
        if (finalFilePrefix != null) {
            File file = new File(finalFilePrefix + (usingBackupFile ? BACKUP_SUFFIX : "") + LOG_SUFFIX);
            // A missing file reports length 0, so the first write to it never triggers rotation.
            long size = file.length();
            // The default of 2 gives 2 * 1048576 = 2097152 bytes; size is checked before writing,
            // so a file can end up one line past this.
            long maxByteSize = FileLogger.maxSizeMb * 1048576;
            PrintWriter printWriter = null;
            BufferedWriter bufferedWriter = null;
            // Switch to the other file and truncate it once the current one is full
            if (size >= maxByteSize) {
                // Flipping before opening means later writes go to the other file even if
                // truncating it fails.
                usingBackupFile = !usingBackupFile;

                try {
                    // Opening a PrintWriter on the path truncates that file to zero length or
                    // creates it, discarding whatever the older rotation held.
                    printWriter = new PrintWriter(filePrefix + (usingBackupFile ? BACKUP_SUFFIX : "") + LOG_SUFFIX);
                    printWriter.print("");
                } catch (FileNotFoundException e) {
                    if (printWriter != null) {
                        printWriter.close();
                    }
                } finally {
                    if (printWriter != null) {
                        printWriter.close();
                    }
                }
            }

            try {
                // Same file as chosen above; append mode keeps the earlier lines of the current
                // rotation.
                bufferedWriter = new BufferedWriter(new FileWriter(filePrefix + (!usingBackupFile ? "" : BACKUP_SUFFIX) + LOG_SUFFIX, true));
                SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS", Locale.US);
                Date date = new Date();
                StringBuilder builder = new StringBuilder();
                builder.append(dft.format(date));
                builder.append('\t');
                builder.append(line);
                builder.append('\n');
                // Each written line is timestamp, tab, tag, tab, message, newline.
                bufferedWriter.append(builder);
            } catch (IOException e) {
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    public static final void setLogTag(String logTag) {
        FileLogger.logTag = logTag;
    }


    /**
     * The tag becomes logTag, a bar, then File.java:lineNumber of whoever called this method.
     */
    public static void traceAtCaller(String msg) {
        logTrace(logTag + '|' + callerLocation(), msg);
    }

    public static void debugAtCaller(String msg) {
        logDebug(logTag + '|' + callerLocation(), msg);
    }

    public static void errorAtCaller(String msg) {
        logError(logTag + '|' + callerLocation(), msg);
    }

    public static void infoAtCaller(String msg) {
        logInfo(logTag + '|' + callerLocation(), msg);
    }

    public static void warnAtCaller(String msg) {
        logWarn(logTag + '|' + callerLocation(), msg);
    }

    public static String callerLocation() {
        StackTraceElement stackTraceElement[] = Thread.currentThread().getStackTrace();
        // Index 4 is a fixed stack depth, so the reported frame is the intended caller only when
        // reached through exactly one AtCaller wrapper; calling this directly or from deeper
        // helpers names a different frame.
        return stackTraceElement[4].getFileName() + ":" + stackTraceElement[4].getLineNumber();
    }
}
