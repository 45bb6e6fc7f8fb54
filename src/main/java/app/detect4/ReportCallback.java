/*
 * Report listener: one method takes a whole parameter map, and the others pass a name and value
 * for each lifecycle event, with progress also carrying an origin string.
 */
package app.detect4;

import java.util.Map;

/**
 * 报告回调
 */
public interface ReportCallback {
    /**
     * 报告数据
     */
    void onReport(Map<String, Object> params);

    void onStart(String name, String value);

    void onFinish(String name, String value);

    void onProgress(String name, String origin, String progress);

    void onCancel(String name, String value);

    void onTimeout(String name, String value);

    void onSkip(String name, String value);

    void onError(String name, String value);

    void onRetry(String name, String value);
}
