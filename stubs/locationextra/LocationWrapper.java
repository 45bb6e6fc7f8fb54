// Stand-in for the map SDK's location wrapper: holds one location fix for the carpool info provider.
package locationextra;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class LocationWrapper {
    public final DIDILocation location;

    public LocationWrapper(DIDILocation location) {
        this.location = location;
    }
}
