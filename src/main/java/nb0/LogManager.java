/*
 * Static global forwarding point: debug and warn calls go to whichever Logger was last set, and
 * are dropped while none is set.
 */
package nb0;

/**
 * 持有全局的日志实现并转发日志
 *
 */
public class LogManager {

    public static Logger logger = null;

    public static void setLogger(Logger logger) {
        LogManager.logger = logger;
    }

    public static void debug(String format, Object... arguments) {
       if(null != logger){
           logger.debug(format,arguments);
       }
    }

    public static void warn(String format, Object... arguments) {
        if(null != logger){
            logger.warn(format,arguments);
        }
    }
}
