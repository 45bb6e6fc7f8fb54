package app.common2;

import android.content.Context;

/**
 * Per-feature gate checked against a Context.
 */
public interface FeatureSwitch {
    /**
     * 返回功能是否可用;
     * 等于 true; 功能可用; 等于 false; 功能不可用;
     */
    boolean isAvailable(Context context);
}
