package com.didichuxing.apollo.sdk.log;

/**
 * apollo 的日志代理
 */
public interface ILogDelegate {
    /**
     * 日志上报
     */
    void trackLog(ApolloLog log);

    /**
     * 错误日志上报；仅上报错误的信息；开关关闭也不影响
     */
    void trackError(ApolloErrorLog log);

}
