/*
 * Holds one static Lifecycle2 listener with enter and exit hooks. setLifecycle replaces it, and
 * clearLifecycle resets it to null, which is also the default.
 */
package app.provider;

public class LifecycleHolder {

    public interface Lifecycle2 {
        void onEnter();
        void onExit();
    }

    public static Lifecycle2 lifecycle = null;

    public static void setLifecycle(Lifecycle2 lifecycle) {
        LifecycleHolder.lifecycle = lifecycle;
    }

    public static Lifecycle2 getLifecycle() {
        return lifecycle;
    }

    public static void clearLifecycle() {
        lifecycle = null;
    }

}
