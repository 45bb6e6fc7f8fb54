/*
 * Holds string constants for RPC service results: a channel key and codes for network failure, RPC
 * init failure, split payment, unknown errors and failed requests.
 */
package app.config16;

/**
 * RPC Service Key
 *
 */
public class ServiceKeys {
    /**
     * The key's value is the same text as its field name.
     */
    public static final String channelId = "channelId";

    /**
     * 网络状态异常
     */
    public static final String networkErrorCode = "networkError";

    /**
     * rpc 服务异常 ，错误码
     */
    public static final String rpcInitErrorCode = "rpcServiceInitError";

    /**
     * 拆分支付 ，错误码
     */
    public static final String gatherPayCode = "gather_didi_pay";
    /**
     * 未知错误码
     */
    public static final String unknownCode = "unKnow";
    /**
     * RPC请求失败
     */
    public static final String requestError = "requestError";
}
