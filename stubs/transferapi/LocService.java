// Stand-in for the Bluetooth location-transfer SDK's contract: a location service that takes the Bluetooth data relayed to it.
package transferapi;

import java.util.Map;

public interface LocService {
    void setData(int key, Map<String, String> value);
}
