package t50;

/**
 * 返回码
 */
public class ResultCode {

    /**
     * 返回成功
     */
    public static final int RESULT_OK = 0;
    /**
     * 被取消
     */
    public static final int RESULT_CANCELED = 1;
    /**
     * 错误
     */
    public static final int RESULT_ERROR = -1;
}
