// Stand-in for the portal module's actions: there is no portal tab page; opening it is logged.
package portal;

import com.didi.sdk.business.api.AppLogger;

public class PortalActions {
    private static final PortalActions INSTANCE = new PortalActions();

    public static PortalActions getInstance() {
        return INSTANCE;
    }

    public void openTab() {
        AppLogger.getInstance().log("PortalActions", "openTab: no portal module");
    }
}
