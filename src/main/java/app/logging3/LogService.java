package app.logging3;

import androidx.annotation.RestrictTo;

/**
 * 日志操作接口，通过 CLogger（通过 CLoggerProtocol 懒加载）实现。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LogService {

    /**
     * 刷新日志缓冲区。
     */
    void flush();

    /**
     * 设置日志加载回调。
     *
     * @param callback 加载回调
     */
    void setCallback(LogLoadCallback callback);

    /**
     * 设置日志配置参数。
     */
    void setConfig(String config, String appId, int version);

    /**
     * 设置调试模式开关。
     *
     * @param debug 是否开启调试模式
     */
    void setDebug(boolean debug);

    /**
     * 初始化日志系统。
     */
    void init(String logPath, String processName, String level, String key, String pid);

    /**
     * 写入日志。
     */
    void writeLog(String pid, String tag, String version, String processName,
                  String nowPerf, long timestamp, String currentMem, String content, int level);

    /**
     * 加载日志 SO 库。
     */
    void loadSo(String clogger);
}
