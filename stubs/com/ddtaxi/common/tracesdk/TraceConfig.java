// Stand-in for the trace SDK's settings: keeps its debug flag for the process.
package com.ddtaxi.common.tracesdk;

import android.content.Context;

public class TraceConfig {
    private static TraceConfig instance;
    private boolean debugMode;

    public static synchronized TraceConfig getInstance(Context context) {
        if (instance == null) {
            instance = new TraceConfig();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
