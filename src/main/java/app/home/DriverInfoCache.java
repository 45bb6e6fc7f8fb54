package app.home;

import com.didi.sdk.business.core.home.model.HomeDInfoResponse;

/**
 * The last driver info the side bar showed, kept for the process so an error can show it again.
 */
public final class DriverInfoCache {

    private static final DriverInfoCache INSTANCE = new DriverInfoCache();

    private volatile HomeDInfoResponse.Data info;

    public static DriverInfoCache getInstance() {
        return INSTANCE;
    }

    public void saveInfo(HomeDInfoResponse.Data data) {
        info = data;
    }

    public HomeDInfoResponse.Data getInfo() {
        return info;
    }
}
