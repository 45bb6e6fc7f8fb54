/*
 * Keeps one process-wide parameter map, filled with app and device info on the first init and
 * refreshed with provider-based extras on every init. Callers read the map through setImmediately.
 */
package s40;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * [ parameter helper ]
 */
public class ParamHelper {
    public static final String TAG = "UpgradeSDK_ParameterHelper";
    public static volatile ParamHelper instance = null;
    public Map<String, String> params = new HashMap<>();
    public ParamFiller filler = new ParamFiller();
    public static boolean initialized = false;

    /**
     * Double-checked locking on the volatile field creates one instance even under concurrent
     * first calls.
     */
    public static ParamHelper getInstance() {
        if (instance == null) {
            synchronized (ParamHelper.class) {
                if (instance == null) {
                    instance = new ParamHelper();
                }
            }
        }
        return instance;
    }

    public Map<String, String> setImmediately(boolean immediately) {
        // Before init the flag is not written, but the same shared map is still returned.
        if (initialized && params != null) {
            params.put(ParamKeys.immediately, (immediately ? "1" : "0"));
        }
        return params;
    }



    public void init(Context context) {
        if (!initialized) {
            filler.fillAppInfo(context, params);
            filler.fillDeviceInfo(context, params);
        }
        filler.fillExtraInfo(params);
        initialized = true;
    }

}
