/*
 * A process-wide singleton with public mutable fields and no synchronization. gpsSpeed has a
 * setter but no getter, so it is read only through the public field.
 */
package navbase;

/**
 * Values of the running navigation shared across its pages: the scene it runs in and the last GPS
 * speed the engine reported.
 */
public class NavRuntime {

    private static final NavRuntime INSTANCE = new NavRuntime();

    /** The navigation scene, set by the page that starts it; 0 until then. */
    public int sceneType;
    /**
     * Stays 0 until the first setGpsSpeed call.
     */
    public int gpsSpeed;

    public static NavRuntime getInstance() {
        return INSTANCE;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setGpsSpeed(int gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }
}
