package ed;

/**
 * 错误码
 */
public interface ErrorCodes {
    /**
     * 网络异常
     */
    String ERROR_NETWORK = "NETWORK_ERROR";

    /**
     * 请求参数出错
     */
    String ERROR_PARAMS = "PARAMS_ERROR";

    /**
     * 接口未返回数据或者返回数据错误
     */
    String ERROR_RESPONSE_DATA = "RESPONSE_DATA_ERROR";

    /**
     * 接口返回状态码错误
     */
    String ERROR_RESPONSE_STATUS = "RESPONSE_STATUS_ERROR";

    /**
     * 捕获到系统异常
     */
    String ERROR_CATCHED_EXCEPTION = "CATCHED_EXCEPTION";

    /**
     * 第三方渠道支付出错
     */
    String ERROR_THIRD_PART_PAY = "THIRD_PART_PAY_ERROR";

    /**
     * 上下文无效
     */
    String ERROR_CONTEXT_INVALID = "CONTEXT_INVALID_ERROR";

}
