// Stand-in for the bluetooth transfer SDK's log sink.
package transfer;

public interface TransferLogger {
    void log(String msg);

    void debug(String msg);
}
