package app.log.core;

import com.didi.sdk.logging.HeaderType;
import com.didi.sdk.logging.Level;

import java.util.HashMap;
import java.util.Map;

/**
 * Basic Logger
 */
public abstract class BaseLogger implements Logger2 {
    /**
     * The logger name.
     */
    public String name;
    /**
     * The header type.
     */
    public HeaderType headerType = HeaderType.SHORT;

    /**
     * dedicated class reference, use the class name as the name
     * @param clazz the class
     */
    public BaseLogger(final Class<?> clazz) {
        // clazz must be non-null, since getName is called on it.
        this.name = clazz.getName();
    }

    public BaseLogger(final String name) {
        this.name = name;
    }

    /**
     * basically copy the map
     *
     * @param input the input
     * @return the copy map
     */
    public static Map<?, ?> copyMap(final Map<?, ?> input) {
        // This is a shallow copy, so keys and values are shared with the input.
        return input == null ? null : new HashMap<>(input);
    }

    /**
     * Parse the args into a map of key/value pairs.
     *
     * @param args the input
     * @return the map
     */
    public static Map<?, ?> toMap(final Object... args) {
        // A null array gives null, and an empty array gives an empty map.
        if (args == null) {
            return null;
        }
        Map map = new HashMap();
        // Args are paired as key and value; an odd trailing arg is dropped, so ("a", 1, "b") gives
        // {a=1}. For a repeated key the later value wins.
        for (int i = 0; i < args.length - 1; i = i + 2) {
            map.put(args[i], args[i + 1]);
        }
        return map;
    }

    /**
     * Get the logger name.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isDebugEnabled() {
        // Every level reports enabled here. Filtering happens in LogEntry.format against
        // AppLogger's level.
        return true;
    }

    @Override
    public boolean isVerboseEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isFatalEnabled() {
        return true;
    }

    @Override
    public void verbose(final String message, final Object... args) {
        // The subclass's log*Map methods do the output; a null toMap result prints as _msg=null.
        this.logVerboseMap(message, toMap(args));
    }

    @Override
    public void debug(final String message, final Object... args) {
        this.logDebugMap(message, toMap(args));
    }

    @Override
    public void info(final String message, final Object... args) {
        this.logInfoMap(message, toMap(args));
    }

    @Override
    public void fatal(final String message, final Object... args) {
        this.logFatalMap(message, toMap(args));
    }

    @Override
    public void wtf(final String message, final Object... args) {
        this.logErrorMap(message, toMap(args));
    }

    /**
     * Set the header type.
     */
    @Override
    @Deprecated
    public void setHeaderType(final HeaderType headerType) {
        this.headerType = headerType;
    }

    @Override
    @Deprecated
    public HeaderType getHeaderType() {
        return headerType;
    }


    @Override
    public void logRaw(String message) {
        if (message != null && message.length() != 0) {
            this.println(message);
        }
    }

    /**
     * generate the final message
     *
     * @param level  current level
     * @param msg    the message
     * @param params the parameters
     * @return the final string
     */
    public String formatMessage(final Level level, final String msg, final Map<?, ?> params) {
        // For example, "start" with {id=3} gives " start||id=3", and with no params it gives "
        // start||_msg=null". HashMap order makes the order of several params unpredictable.
        StringBuilder builder = new StringBuilder();

        builder.append(" ").append(msg == null ? "_undef" : msg);

        if (params == null || params.isEmpty()) {
            builder.append("||_msg=null");
            return builder.toString();
        }

        for (Map.Entry<?, ?> next : params.entrySet()) {
            builder.append("||").append(next.getKey()).append("=").append(next.getValue());
        }

        return builder.toString();
    }
}
