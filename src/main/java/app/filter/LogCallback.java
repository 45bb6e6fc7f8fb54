/*
 * Declares a callback that receives log notifications and replacement requests tagged with a
 * filter type, plus two log-mode constants and a shared do-nothing instance.
 */
package app.filter;

/**
 * 描述:日志回调
 *
 */
public interface LogCallback {
    public class LogModes {
        public static final int LOG_MODE = 1;
        public static final int LOG_MODE_FULL = 2;
    }
    LogCallback NO_OP = new LogCallback() {

        @Override
        public void onLog(int mode, String filterType) {

        }

        @Override
        public String onReplace(int state, String filterType,
                                byte[] signature) {
            // The no-op instance ignores its inputs and returns null for every replacement
            // request.
            return null;
        }
    };

    void onLog(int mode, String filterType);

    String onReplace(int state, String filterType, byte[] dest);
}
