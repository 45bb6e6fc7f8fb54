/*
 * A process-wide singleton that stores the side bar's driver info in SideBarCache and reads it
 * back as a Data.
 */
package app.home;

import com.didi.sdk.business.core.home.model.HomeDInfoResponse;

/**
 * The last driver info the side bar showed, kept in the side bar's cache (SideBarCache) so an
 * error can show it again.
 */
public final class DriverInfoCache {

    private static final DriverInfoCache INSTANCE = new DriverInfoCache();

    public static DriverInfoCache getInstance() {
        return INSTANCE;
    }

    public void saveInfo(HomeDInfoResponse.Data data) {
        SideBarCache.getInstance().saveInfo(data);
    }

    public HomeDInfoResponse.Data getInfo() {
        HomeDInfoResponse.SideBarInfo info = SideBarCache.getInstance().loadInfo();
        // A null value, or one that is already a Data, is returned as it is.
        if (info == null || info instanceof HomeDInfoResponse.Data) {
            return (HomeDInfoResponse.Data) info;
        }
        // read back from the store as its base type
        HomeDInfoResponse.Data data = new HomeDInfoResponse.Data();
        // The new Data gets only these three fields from the stored info; other fields keep the
        // values a new Data starts with.
        data.mDriverInfo = info.mDriverInfo;
        data.mTools = info.mTools;
        data.bannerInfo = info.bannerInfo;
        return data;
    }
}
