// Stand-in for the assistant-window SDK's entry point: hands each call to the CysaNixService the app registers (META-INF/services).
package assistantapi;

import java.util.Iterator;
import java.util.ServiceLoader;

public final class CysaNixManager {
    private static final CysaNixManager INSTANCE = new CysaNixManager();
    private volatile CysaNixService service;

    private CysaNixManager() {
    }

    public static CysaNixManager getInstance() {
        return INSTANCE;
    }

    /** The registered service, or null when the app registers none. */
    public CysaNixService getService() {
        CysaNixService s = service;
        if (s == null) {
            Iterator<CysaNixService> it = ServiceLoader.load(CysaNixService.class).iterator();
            if (it.hasNext()) {
                s = it.next();
                service = s;
            }
        }
        return s;
    }

    public void showWindowIfAllowed() {
        CysaNixService s = getService();
        if (s != null) {
            s.showWindowIfAllowed();
        }
    }
}
