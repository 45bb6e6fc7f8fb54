/*
 * Holds one log call's logger, level, message and key/value params, and renders them only when
 * asked. getContent goes through format, which checks the level against the global AppLogger level
 * and then hands the parts to BaseLogger.formatMessage. getBytes is not supported and always
 * throws.
 */
package app.log.core;

import androidx.annotation.RestrictTo;

import app.logging2.AppLogger;

import com.didi.sdk.logging.Level;

import java.util.Map;

/**
 * Default logging entry.
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LogEntry extends LogEntry2 {
    public String message;
    public Map<?, ?> params;

    public LogEntry(BaseLogger logger, Level level, String message, Map<?, ?> params) {
        super();
        this.logger = logger;
        this.level = level;
        this.message = message;
        this.params = params;
    }

    @Override
    public byte[] getBytes() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public String getContent() {
        return format();
    }

    @Override
    public String format() {
        // A numeric level below the global threshold yields null instead of formatted text.
        if (level.level < AppLogger.getInstance().getLevel().level) return null;
        return logger.formatMessage(level, message, params);
    }
}
