/*
 * An immutable holder: the three values are fixed in the constructor and the getters return them
 * as given, with no null or mode checks.
 */
package ir;

import android.content.Context;

import com.didi.common.map.Map;

/**
 * 目的地围栏配置：上下文、地图和围栏模式（如 "destination_confirm_mode"）。
 */
public class FenceConfig {
    private final Context context;
    private final Map map;
    private final String mode;

    public FenceConfig(Context context, Map map, String mode) {
        this.context = context;
        this.map = map;
        this.mode = mode;
    }

    public Context getContext() {
        return context;
    }

    public Map getMap() {
        return map;
    }

    public String getMode() {
        return mode;
    }
}
