// Stand-in for the logging SDK's log center: the shared logger, writing to the Android log.
package logging;

public class LogCenter extends Logger {

    public LogCenter() {
        super("LogCenter");
    }
}
