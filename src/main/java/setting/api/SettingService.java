/*
 * Setting component contract: initialize and shutdown, each receiving an Android Context.
 */
package setting.api;

import android.content.Context;

import annotations.Keep;

@Keep
public interface SettingService {
    void initialize(Context context);

    void shutdown(Context context);
}
