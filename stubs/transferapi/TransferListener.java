// Stand-in for the Bluetooth location-transfer SDK's contract: a party that hears the transfer start, stop, change state and receive location data.
package transferapi;

import java.util.Map;

public interface TransferListener {
    void onStart();

    void onStop();

    void onStateChanged(int state);

    void setLocData(int key, Map<String, String> value);
}
