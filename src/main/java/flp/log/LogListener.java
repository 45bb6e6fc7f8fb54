package flp.log;

/**
 * onLog receives one of the three codes below as its code argument.
 */
public interface LogListener {
    int LOG_INFO = 1;
    int LOG_WARN = 2;
    int LOG_ERROR = 3;

    /**
     * log 回调
     * @param code log 类型，见上述定义
     * @param msg log 内容
     */
    void onLog(int code, String msg);
}
