/*
 * Loads the screenshot_share config value as a share listener and registers it with the service
 * registry; the Registration annotation exposes this class as a config loader.
 */
package app.share3;

import annotations.Registration;

import com.didi.sdk.business.api.ConfigServiceProvider;
import com.didi.sdk.business.api.ServiceRegistry;
import com.didi.sdk.business.api.ShareServiceProvider;

@Registration(ConfigServiceProvider.ConfigReader.ConfigLoader.class)
public class ScreenshotShareConfig implements ConfigServiceProvider.ConfigReader.ConfigLoader {

    @Override
    public void load(ConfigServiceProvider.ConfigReader params) {
        ServiceRegistry.getInstance().register(params.getValue("screenshot_share", ShareServiceProvider.ShareListener.class));
    }

}
