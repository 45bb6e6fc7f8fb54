/*
 * Lazily creates one CLogger through CLoggerProtocol and forwards logging calls to it. init builds
 * the delegate only when CLoggerProtocol reports it is available, hands it the stored callback and
 * then marks the facade started. Every other call forwards only when a delegate exists, so calls
 * made before a successful init are dropped silently.
 */
package app.logging3;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.logger2.CLoggerProtocol;

/**
 * 日志 Facade 类，负责懒加载 CLogger 并转发日志写入请求。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LogFacade implements LogService {

    /**
     * 单例实例。
     */
    public static LogFacade instance;

    /**
     * 已初始化的 CLogger 操作接口。
     */
    public LogService delegate;

    /**
     * 是否已完成初始化。
     */
    public boolean started;

    /**
     * 日志加载回调。
     */
    public LogLoadCallback callback;

    /**
     * 获取单例实例。
     *
     * @return 单例实例
     */
    public static LogFacade getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (LogFacade.class) {
                if (instance == null) {
                    instance = new LogFacade();
                }
            }
        }
        return instance;
    }

    @Override
    public void flush() {
        if (delegate != null) {
            delegate.flush();
        }
    }

    @Override
    public void setCallback(LogLoadCallback callback) {
        // Only stored here; it reaches the delegate inside init, so a callback set after a
        // successful init is not passed on.
        this.callback = callback;
    }

    @Override
    public void setConfig(String config, String appId, int level) {
        if (delegate != null) {
            delegate.setConfig(config, appId, level);
        }
    }

    @Override
    public void setDebug(boolean debug) {
        if (delegate != null) {
            delegate.setDebug(debug);
        }
    }

    @Override
    public void init(String path, String processName, String level, String key, String pid) {
        // After one successful init, later calls return at once, even with different arguments.
        if (started) {
            return;
        }
        if (!CLoggerProtocol.isAvailable()) {
            // started stays false here, so a later init tries again.
            delegate = null;
            return;
        }
        delegate = CLoggerProtocol.createLogger();
        delegate.setCallback(callback);
        delegate.init(path, processName, level, key, pid);
        // Set only after the delegate's init returns; if that call throws, started stays false.
        started = true;
    }

    @Override
    public void writeLog(String pid, String tag, String level, String processName, String content,
                         long timeStamp, String threadName, String className, int method) {
        if (delegate != null) {
            delegate.writeLog(pid, tag, level, processName, content, timeStamp, threadName, className, method);
        }
    }

    @Override
    public void loadSo(String path) {
        if (delegate != null) {
            delegate.loadSo(path);
        }
    }
}
