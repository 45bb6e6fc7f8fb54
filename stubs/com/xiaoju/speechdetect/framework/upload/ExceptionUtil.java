// Stand-in for the speech detection SDK's exception helper: the stack trace as text.
package com.xiaoju.speechdetect.framework.upload;

import android.util.Log;

public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
