// Stand-in for the map SDK's carpool info provider: builds a track point's extra data from the fix time and the carpool order ids the host set.
package locationextra;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;

public class CarpoolInfoProvider {
    private static final CarpoolInfoProvider INSTANCE = new CarpoolInfoProvider();

    private volatile String carpoolOrderIds;

    public static CarpoolInfoProvider getInstance() {
        return INSTANCE;
    }

    public void setCarpoolOrderIds(String ids) {
        carpoolOrderIds = ids;
    }

    public MapTrackExtraPointData fromLocation(LocationWrapper wrapper) {
        MapTrackExtraPointData.Builder b = new MapTrackExtraPointData.Builder().carpool_order_ids(carpoolOrderIds);
        if (wrapper != null && wrapper.location != null) {
            b.timestamp(wrapper.location.getTime());
        }
        return b.build();
    }
}
