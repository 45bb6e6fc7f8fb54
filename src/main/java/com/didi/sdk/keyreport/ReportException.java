/*
 * Unchecked, so callers need not declare or catch it; it carries only a message.
 */
package com.didi.sdk.keyreport;

/**
 * 一键上报的错误：参数缺失或服务端返回异常。
 */
public class ReportException extends RuntimeException {
    public ReportException(String message) {
        super(message);
    }
}
