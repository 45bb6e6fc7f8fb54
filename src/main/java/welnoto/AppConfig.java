/*
 * Settings the host app supplies: a debug flag, an application Context, and a channel that
 * implementers may override.
 */
package welnoto;

import android.content.Context;

public interface AppConfig {

    boolean isDebug();

    Context getAppContext();

    default String getChannel() {
        return "";
    }
}
