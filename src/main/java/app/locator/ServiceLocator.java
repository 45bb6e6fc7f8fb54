package app.locator;

public class ServiceLocator {
    public ServiceLocator() {
        // The constructor always throws, so the class is used only through its static accessor.
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    public static Tracker2 getTracker() {
        return ServiceLocatorHolder.instance;
    }

    // Holder class defers creating the shared tracker until first use.
    public static class ServiceLocatorHolder {
        public static DefaultTracker instance = new DefaultTracker();
    }
}
