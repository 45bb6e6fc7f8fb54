package vdr.trace;

import android.content.Context;

/**
 * Holds the context and debug flag of the VDR trace recording.
 */
public final class TraceHelper {
    private static final TraceHelper INSTANCE = new TraceHelper();

    private Context context;
    private boolean debugMode;

    public static TraceHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
