// Stand-in for the verification SDK's request client: no verification service here, so every request answers -1 on the main thread.
package unisdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util6.DebugConfig;

public class UniSdk {
    public static final int CODE_UNAVAILABLE = -1;
    private static final UniSdk INSTANCE = new UniSdk();

    private String host;
    private Context context;

    public interface Callback {
        void onResult(int code, String result);
    }

    public static UniSdk getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void init(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void request(DebugConfig config, Callback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(CODE_UNAVAILABLE, null));
        }
    }
}
