/*
 * Keeps one lazily created IxroZoManager and, on the first getProvider call, picks a NavEntrance
 * through ServiceLocator and caches it for later calls.
 */
package app.ixrozo;

import service.ServiceLocator;

 public  class IxroZoManager {
    public static IxroZoManager instance;

    public NavEntrance provider;

    public static IxroZoManager getInstance() {
        if (instance == null) {
            synchronized (IxroZoManager.class) {
                if (instance == null) {
                    instance = new IxroZoManager();
                }
            }
        }
        return instance;
    }

    public NavEntrance getProvider() {
        // If no entrance is registered, provider stays null and the lookup runs again on every
        // call.
        if (provider == null) {
            // the last registered entrance wins
            Iterable<NavEntrance> navEntrances = ServiceLocator.getAll(NavEntrance.class);
            for (NavEntrance iterator : navEntrances) {
                provider = iterator;
            }
        }

        return provider;
    }
}
