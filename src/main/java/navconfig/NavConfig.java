/*
 * A process-wide singleton. fastNaviEnabled is public and false until setFastNaviEnabled is
 * called, with no synchronization between threads.
 */
package navconfig;

/**
 * The navigation SDK's running configuration: whether fast navigation is on.
 */
public class NavConfig {
    private static final NavConfig INSTANCE = new NavConfig();

    public boolean fastNaviEnabled;

    public static NavConfig getInstance() {
        return INSTANCE;
    }

    public void setFastNaviEnabled(boolean enabled) {
        fastNaviEnabled = enabled;
    }
}
