// Stand-in for the Bluetooth location-transfer SDK's contract: where the transfer writes its log.
package transferapi;

public interface TransferLogger {
    void log(String message);

    void debug(String message);
}
