// Stand-in for the Bluetooth location-transfer SDK's contract: the service that relays location and Bluetooth data between its parties.
package transferapi;

import java.util.Map;

public interface TransferService {
    void setLogger(TransferLogger logger);

    void start();

    void stop();

    void postAddListener(TransferListener listener);

    void postRemoveListener(TransferListener listener);

    void postAddLocService(LocService locService);

    void postRemoveLocService(LocService locService);

    void onStateChanged(int nextState);

    void postSetBtData(int key, Map<String, String> value);

    void postSetLocData(int key, Map<String, String> value);
}
