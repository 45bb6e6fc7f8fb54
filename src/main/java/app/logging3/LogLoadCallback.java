package app.logging3;

import androidx.annotation.RestrictTo;

/**
 * 日志加载回调接口。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LogLoadCallback {

    /**
     * 日志加载失败回调。
     *
     * @param step    加载失败的步骤标识
     * @param errCode 错误码
     */
    void onError(String step, int errCode);
}
