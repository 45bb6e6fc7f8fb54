// Stand-in for the fused-location engine's network-locating status monitor: counts the times Wi-Fi was found off.
package i1;

public class NlpStatusMonitor {
    private static final NlpStatusMonitor INSTANCE = new NlpStatusMonitor();

    public volatile int wifiNotOpenCount;

    public static NlpStatusMonitor getInstance() {
        return INSTANCE;
    }

    public void onWifiNotOpen() {
        wifiNotOpenCount++;
    }
}
