/*
 * Configuration an app supplies to Carrot.init: context, URL filter, device info and event
 * listener; getEnvironment gives ExcludedNames.DEFAULT unless a subclass overrides it.
 */
package y40;

import android.content.Context;

import net.DeviceInfo;
import network.EventListener;
import network.ExcludedNames;
import network.UrlFilter;

public abstract class SdkConfig {
    public abstract Context getAppContext();

    public abstract UrlFilter getUrlFilter();

    public abstract DeviceInfo getDeviceInfo();

    public abstract EventListener getEventListener();

    public ExcludedNames getEnvironment() {
        return ExcludedNames.DEFAULT;
    }
}
