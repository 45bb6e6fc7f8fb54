// Stand-in for the security-call SDK's manager: keeps the app's listener (layouts, status, message box) for calls it would run; no call service here.
package callservice;

import bl.RallaTorListener;

public class RallaTorManager {
    private static final RallaTorManager INSTANCE = new RallaTorManager();
    private volatile RallaTorListener listener;

    public static RallaTorManager getInstance() {
        return INSTANCE;
    }

    public void setListener(RallaTorListener listener) {
        this.listener = listener;
    }
}
