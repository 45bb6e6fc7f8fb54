// Stand-in for the face-detection SDK's entry: no face engine on this device, so every detection reports the engine unavailable.
package com.didichuxing.diface;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.diface.core.DiFaceResult;

public final class DiFace {
    private static String host;
    private static DiFaceConfig config;

    public interface Callback {
        void onResult(DiFaceResult result);
    }

    private DiFace() {
    }

    public static void setHost(String h) {
        host = h;
    }

    public static String getHost() {
        return host;
    }

    public static void registerModule() {
    }

    public static void initialize(DiFaceConfig c) {
        config = c;
    }

    /** Answers on the main thread: the session of the request, the engine unavailable. */
    public static void detect(DiFaceParam param, Callback callback) {
        if (callback == null) {
            return;
        }
        DiFaceResult result = new DiFaceResult();
        result.sessionId = param != null ? param.getSessionId() : null;
        result.resultCode = DiFaceResult.ResultCode.UNAVAILABLE;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
