/*
 * Singleton logger that writes formatted records to a file path taken from a LogConfig, using
 * java.util.logging with a FileHandler that is rebound whenever that path changes. log() runs on
 * the caller: it traces the message, captures time and thread details, checks the size limit and
 * queues a task. A single LogThread runs queued tasks in FIFO order; each task formats the record,
 * optionally encrypts it behind SEPARATOR, and hands it to the Logger. decryptLogs reads such
 * files back, splits records on SEPARATOR, decrypts each one and appends it to one output file.
 * init must run first; until then log() only traces and enqueue() drops tasks.
 */
package s0;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import app.util5.LogCipher;
import app.util5.Logger2;

public class LogManager {
    /**
     * Tag used for the manager's own status and error messages, such as those logged from
     * decryptLogs.
     */
    public static String defaultTag = "LocalLogManager";
    public static LogManager instance;
    public Logger logger;
    public FileHandler fileHandler;
    public LogConfig   config;
    /**
     * Static, so one setting covers every instance; formatLog reads it for each record, so a
     * change affects only records formatted after it.
     */
    public static boolean encryptEnabled = true;
    /**
     * Put in front of each encrypted record so decryptLogs can find record boundaries by splitting
     * lines on it; the hyphens are literal in String.split's regex.
     */
    public static final String SEPARATOR = "---------------------";

    public Sink sink;

    /**
     * Double-checked locking: the lock is taken only while instance is still null.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call has any effect, because logger is non-null afterwards. The console
     * handler is set to OFF and parent handlers are disabled, so records reach only the
     * FileHandler that refreshFileHandler attaches on the first log call.
     */
    public void init(LogConfig config) {
        if (logger != null) {
            return;
        }
        logger = Logger.getLogger("log");
        Handler console = new ConsoleHandler();
        console.setLevel(Level.OFF);
        logger.setUseParentHandlers(false);
        logger.addHandler(console);
        logger.setLevel(Level.ALL);
        this.config = config;

        startWorker();
    }

    /**
     * Used by formatLog, which runs inside queued tasks and the LogThread error path, so on the
     * worker thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Time of the previously formatted record, used to detect when a new calendar day starts.
     */
    public Date lastFormatTime;
    public LinkedBlockingQueue<Runnable> queue;
    public LogThread worker;

    /**
     * Creates a new queue on each call; LogThread reads the queue field through the outer
     * instance, so it always takes from the current queue.
     */
    public final void startWorker() {
        queue = new LinkedBlockingQueue<Runnable>();
        if (worker == null) {
            worker = new LogThread("LogThread");
        }
        if (!worker.isAlive()) {
            worker.start();
        }
    }

    public void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }

    /**
     * Returns the output path, or null if not initialised, given no entries, no listed file
     * exists, the config yields no output path, or the output file can't be created.
     */
    public String decryptLogs(List<LogEntry> logFilePath) {
        if (logger == null || config == null) {
            return null;
        }
        if (logFilePath == null || logFilePath.size() <= 0) {
            return null;
        }

        List<File> logFiles = new ArrayList<>();
        String decryptLogs = "解密日志文件，需要解密的文件路径为：";
        for (int i = 0; i < logFilePath.size(); ++i) {
            if (i != 0) {
                decryptLogs += ", ";
            }
            decryptLogs += logFilePath.get(i).getPath();
            // An empty path still adds a null slot, so logFiles index i stays aligned with
            // logFilePath index i, which the header lookup depends on.
            if (!TextUtils.isEmpty(logFilePath.get(i).getPath())) {
                logFiles.add(new File(logFilePath.get(i).getPath()));
            } else {
                logFiles.add(null);
            }
        }
        LogManager.getInstance().log(defaultTag, decryptLogs);

        // The first existing file's absolute path is the input config.toDecryptPath uses to derive
        // the output path.
        String key = null;
        for (File logFile : logFiles) {
            if (logFile != null && logFile.exists()) {
                key = logFile.getAbsolutePath();
                break;
            }
        }
        if (key == null) {
            LogManager.getInstance().log(defaultTag, "所有日志文件都不存在");
            return null;
        }

        String outPath = config.toDecryptPath(key);
        if (TextUtils.isEmpty(outPath)) {
            LogManager.getInstance().log(defaultTag, "日志解密出现异常 日志临时文件为空");
            return null;
        }

        File decryptFile = new File(outPath);
        if (!decryptFile.getParentFile().exists()) {
            decryptFile.getParentFile().mkdirs();
        }

        // Deleted first because the writers below open the file in append mode.
        if (decryptFile.exists()) {
            decryptFile.delete();
        }

        try {
            decryptFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            LogManager.getInstance().log(defaultTag, "创建log临时文件失败:" + e.toString());
            return null;
        }

        // When LogCipher.isDebugBuild() returns true, the files are copied with FallbackCopier and
        // not decrypted; in that case formatLog also writes records without encrypting them.
        if (LogCipher.isDebugBuild()) {
            LogManager.getInstance().log(defaultTag, "debug版本不解密");
            FallbackCopier.copy(logFilePath, decryptFile);
            return outPath;
        }

        config.setTempPath(outPath);

        for (int i = 0; i < logFiles.size(); i++) {
            File logFile = logFiles.get(i);
            if (logFile == null || !logFile.exists()) {
                continue;
            }
            BufferedReader reader = null;
            FileWriter writer = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(logFile)));
                // Opened in append mode so that content from every input file accumulates in the
                // same output file.
                writer = new FileWriter(decryptFile, true);
                writer.append("==========以下日志内容来自：" + logFile.getAbsolutePath() + "==========\n\n");
                // The entry's header, or an empty string, is put in front of every record this
                // file yields.
                String header = logFilePath.get(i).getHeader();
                if (header == null) {
                    header = "";
                }
                String line;
                while ((line = reader.readLine()) != null) {
                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }
                    // A line with separators is split into pieces. For example,
                    // SEPARATOR+"AAA"+SEPARATOR+"BBB" splits into "", "AAA" and "BBB"; the empty
                    // first piece is skipped, and the other two are decrypted separately.
                    if (line.contains(SEPARATOR)) {
                        String[] split = line.split(SEPARATOR);
                        if (split != null) {
                            for (String s : split) {
                                if (TextUtils.isEmpty(s)) {
                                    continue;
                                }
                                // If decryption throws, the raw piece is written instead. If the
                                // key is empty, nothing is appended for the piece.
                                try {
                                    if (!TextUtils.isEmpty(config.getKey())) {
                                        //decrypt.
                                        writer.append(header + ShootFragment.decrypt(s, config.getKey()) + "\n\n\n");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    writer.append(header + s + "\n\n\n");
                                }
                            }
                        }
                        continue;
                    }

                    // Lines without a separator, such as those from records written unencrypted,
                    // also go through decrypt; when decrypt throws, the raw line is kept.
                    try {
                        if (!TextUtils.isEmpty(config.getKey())) {
                            //decrypt.
                            writer.append(header + ShootFragment.decrypt(line, config.getKey()) + "\n\n\n");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        writer.append(header + line + "\n\n\n");
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                getInstance().logThrowableWithTag(defaultTag, e);
            } catch (IOException e) {
                e.printStackTrace();
                getInstance().logThrowableWithTag(defaultTag, e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!decryptFile.exists()) {
            FallbackCopier.copy(logFilePath, decryptFile);
        }

        LogManager.getInstance().log(defaultTag, "解密结束 输出路径:" + outPath);
        config.markDecrypted(outPath);
        return outPath;
    }

    public String currentPath;

    public void logThrowable(Throwable e) {
        logThrowableWithTag("", e);
    }

    /**
     * Synchronized. Time and thread details are captured here on the caller, so the record names
     * the calling thread and formatLog can show the delay until formatting. refreshFileHandler
     * runs before the other checks, so the handler already points at the current path when the
     * task runs.
     */
    public synchronized void log(String tag, final String message) {
        if (TextUtils.isEmpty(tag)) {
            Logger2.trace("", message);
        } else {
            Logger2.trace(tag, message);
        }
        final long startTime = System.currentTimeMillis();
        final String threadName = Thread.currentThread().getName();
        final long threadId = Thread.currentThread().getId();
        refreshFileHandler();
        if (logger == null || TextUtils.isEmpty(message) || config == null) {
            return;
        }
        String path = config.getLogPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        final File   file   = new File(path);
        // A maximum of zero or less means no limit. With a max of 1000 and a 1001-byte file, the
        // message is traced but dropped from the file.
        if ( config.getMaxLength() > 0 && file.length() > config.getMaxLength()) {
            Logger2.trace(defaultTag, "Log file size exceed limit of max length!");
            return;
        }
        final String logTag = tag;
        // The queue is an unbounded LinkedBlockingQueue, so offer does not block the caller.
        queue.offer(new Runnable() {
            @Override
            public void run() {
                logger.info(formatLog(logTag, message, startTime, threadName, threadId));
            }
        });
    }

    public void logMessage(String message) {
        log(null, message);
    }

    /**
     * Reattaches the FileHandler when the configured path differs from currentPath, or when the
     * file at that path no longer exists.
     */
    public final void refreshFileHandler() {
        if (config == null) {
            return;
        }

        final String path = config.getLogPath();
        if (path == null) {
            return;
        }
        if (path.equals(currentPath) && new File(path).exists()) {
            return;
        }

        try {
            // currentPath is set before the FileHandler is built. If construction throws, the next
            // call still retries as long as the file does not exist.
            currentPath = path;
            // create log directory
            File dir = new File(currentPath).getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }

            // remove old file handler
            if (fileHandler != null) {
                try {
                    fileHandler.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                logger.removeHandler(fileHandler);
            }

            // add file handler for the new log path
            fileHandler = new FileHandler(currentPath, true);
            fileHandler.setLevel(Level.ALL);
            // The formatter emits only the message and a newline, because formatLog already
            // includes the timestamp and thread details.
            fileHandler.setFormatter(new Formatter() {
                @Override
                public String format(LogRecord r) {
                    return r.getMessage() + "\n";
                }
            });
            logger.addHandler(fileHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a header with the timestamp, the delay (format time minus startTime: queued at 1000
     * ms and formatted at 1015 ms gives 15ms), the PID, and TID/TNAME when threadName is non-null.
     * A note with the previous record's time follows if that record fell on another day, then TAG
     * when the tag is non-empty, then MESSAGE.
     */
    public final String formatLog(String tag, String msg, long startTime, String threadName, long threadId) {
        Date date = new Date();
        String timeChanged = null;
        if (lastFormatTime == null || isSameDay(lastFormatTime.getTime(), date.getTime())) {
            timeChanged = null;
        } else {
            timeChanged = "last format log time:" + dateFormat.format(lastFormatTime) + "\n";
        }

        String content = dateFormat.format(date) + "(延时" + (date.getTime() - startTime) + "ms)" + " " + ("PID:" + Process.myPid()) + (threadName != null ? " TID:" + threadId + " TNAME:" + threadName : "") + "\n"
                + (timeChanged == null ? "" : timeChanged)
                + (!TextUtils.isEmpty(tag) ? "TAG:" + tag + "\n" : "")
                + "MESSAGE:" + msg;
        //write raw message to the sink
        if (sink != null) {
            // The sink always gets the plain text, before any encryption.
            sink.write(content + "\n\n");
        }

        // Plain records get a blank-line spacer. Encrypted records are prefixed with SEPARATOR,
        // and null is returned when the key is empty or encryption throws.
        if ((LogCipher.isDebugBuild() || !encryptEnabled)) {
            content += "\n\n";
        } else {
            try {
                if (!TextUtils.isEmpty(config.getKey())) {
                    content = SEPARATOR + ShootFragment.encrypt(content, config.getKey());
                } else {
                    content = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                content = null;
            }
        }
        // Updated even when content is null, so day-change detection follows every formatted
        // record.
        lastFormatTime = date;
        return content;
    }

    /**
     * Compares year, month and day fields from Calendar in the default time zone and locale, not a
     * 24-hour interval.
     */
    public final boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    public void setLogSink(Sink sink) {
        this.sink = sink;
    }

    public void logThrowableWithTag(String tag, Throwable e) {
        log(tag, Log.getStackTraceString(e));
    }

    /**
     * Silently drops the task if init has not run or the runnable is null; accepted tasks run on
     * LogThread in order with queued log records.
     */
    public void enqueue(Runnable runnable) {
        if (logger != null && runnable != null && config != null) {
            queue.offer(runnable);
        }
    }

    /**
     * Pairs a log file path with a header that decryptLogs puts in front of each record it writes
     * from that file.
     */
    public static class LogEntry {
        public String header;
        public String path;

        public LogEntry() {
        }

        public LogEntry(String header, String path) {
            this.header = header;
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getHeader() {
            return header;
        }
    }

    /**
     * Receives each record's plain text from formatLog, on the worker thread.
     */
    public interface Sink {
        void write(String msg);
    }

    /**
     * Supplies the current log path, size limit and key, and maps a source path to a decrypt
     * output path; decryptLogs reports that output path back through setTempPath and
     * markDecrypted.
     */
    public interface LogConfig {
        String getLogPath();
        void setTempPath(String path);
        String toDecryptPath(String path);
        void markDecrypted(String path);
        long getMaxLength();
        String getKey();
    }

    /**
     * Takes tasks one at a time and runs them on this thread. On interrupt it writes the stack
     * trace straight to the logger, bypassing the queue, and leaves the loop, after which queued
     * tasks no longer run.
     */
    public class LogThread extends Thread {
        public LogThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            while (true) {
                try {
                    Runnable take = queue.take();
                    if (take != null) {
                        take.run();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger.info(formatLog("LogThread", Log.getStackTraceString(e), System.currentTimeMillis(), Thread.currentThread().getName(), Thread.currentThread().getId()));
                    break;
                }
            }
        }
    }
}
