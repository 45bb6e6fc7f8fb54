/*
 * Every log method formats its text and calls print, which picks the tag's own settings or the
 * shared default, drops output at NONE, may prefix the thread name and appends up to depth caller
 * frames. Loggers from withDepth share the settings object and the tag map, so a change made
 * through any of them affects all.
 */
package app.logging4;

import com.didi.sdk.log.LogLevel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The logger behind {@link Log}: writes to the Android log under its tag, with the thread and the
 * calling methods when the tag's settings ask for them, and nothing at level NONE.
 */
final class LoggerImpl implements Logger {
    private final String tag;
    private final int depth;
    private final LogSettings settings;
    private final Map<String, LogSettings> tagSettings;

    LoggerImpl() {
        // A depth of 0 means no caller frames are added.
        this(Log.TAG, 0, new LogSettings(), new ConcurrentHashMap<>());
    }

    private LoggerImpl(String tag, int depth, LogSettings settings, Map<String, LogSettings> tagSettings) {
        this.tag = tag;
        this.depth = depth;
        this.settings = settings;
        this.tagSettings = tagSettings;
    }

    private static String format(String msg, Object... args) {
        // With no args the message is used verbatim, so a lone % is harmless; with args, a
        // mismatch makes String.format throw.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    private void print(int priority, String msg) {
        // Settings registered for this tag win over the shared defaults.
        LogSettings s = tagSettings.containsKey(tag) ? tagSettings.get(tag) : settings;
        // Only NONE is checked here; other levels do not filter output.
        if (s.getLogLevel() == LogLevel.NONE) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (s.isThreadInfo()) {
            text.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        text.append(msg);
        StackTraceElement[] stack = new Throwable().getStackTrace();
        int shown = 0;
        for (StackTraceElement frame : stack) {
            if (shown >= depth) {
                break;
            }
            // Frames from this package and its subpackages are skipped so the trace starts at the
            // caller, e.g. a depth of 2 shows the first two frames outside it.
            if (!frame.getClassName().startsWith(LoggerImpl.class.getPackage().getName() + ".")) {
                text.append("\n    at ").append(frame);
                shown++;
            }
        }
        android.util.Log.println(priority, tag, text.toString());
    }

    @Override
    public void debug(String str, Object... args) {
        print(android.util.Log.DEBUG, format(str, args));
    }

    @Override
    public void debugVarargs(String str, Object... args) {
        debug(str, args);
    }

    @Override
    public void error(String errMessage) {
        print(android.util.Log.ERROR, errMessage);
    }

    @Override
    public void info(String msg, Object... args) {
        print(android.util.Log.INFO, format(msg, args));
    }

    @Override
    public void info(String msg) {
        print(android.util.Log.INFO, msg);
    }

    @Override
    public void log(String s) {
        print(android.util.Log.INFO, s);
    }

    @Override
    public void logThrowable(Throwable e, String str, Object... objArr) {
        String msg = format(str, objArr);
        // A null throwable logs just the message.
        print(android.util.Log.ERROR, e == null ? msg : msg + "\n" + android.util.Log.getStackTraceString(e));
    }

    @Override
    public void trace(String format, Object... args) {
        print(android.util.Log.VERBOSE, format(format, args));
    }

    @Override
    public Logger withDepth(String tag, int depth) {
        // A null tag keeps this logger's tag.
        return new LoggerImpl(tag == null ? this.tag : tag, depth, settings, tagSettings);
    }

    @Override
    public LogSettings getSettings() {
        return settings;
    }

    @Override
    public LogSettings getSettingsFor(String str) {
        // Created and stored on the first request, so later prints for that tag use it; a null tag
        // throws because ConcurrentHashMap rejects null keys.
        return tagSettings.computeIfAbsent(str, t -> new LogSettings());
    }

    @Override
    public void verbose(String format, Object... args) {
        print(android.util.Log.VERBOSE, format(format, args));
    }

    @Override
    public void warn(String format, Object... args) {
        print(android.util.Log.WARN, format(format, args));
    }
}
