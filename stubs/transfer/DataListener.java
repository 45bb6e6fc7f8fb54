// Stand-in for the bluetooth transfer SDK's receiver of data messages from the paired device.
package transfer;

import java.util.Map;

public interface DataListener {
    void onReceivedDataChanged(int type, Map<String, String> value);
}
