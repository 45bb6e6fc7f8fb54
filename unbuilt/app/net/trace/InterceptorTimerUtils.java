/*
 * Null-safe helpers that open or close a timing entry on a call trace's summary; both do nothing
 * when the trace is null.
 */
package app.net.trace;

import okhttp3.Interceptor;

/**
 * Some util static method for net.trace.
 */
public class InterceptorTimerUtils {

    public static void endInterceptor(Interceptor interceptor, CallTrace trace) {
        if (trace != null) {
            trace.summary.endCurrent();
        }
    }

    public static void addInterceptor(Interceptor interceptor, CallTrace trace) {
        if (trace != null) {
            trace.summary.addInterceptor(interceptor);
        }
    }


}
