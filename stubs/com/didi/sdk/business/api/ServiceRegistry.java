// Stand-in for the business SDK's service registry: keeps the services registered at run time.
package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    private final List<Object> services = new CopyOnWriteArrayList<>();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    /** A null service (nothing configured) is not kept. */
    public void register(Object service) {
        if (service != null && !services.contains(service)) {
            services.add(service);
        }
    }

    /** The last registered service of the given type, or null. */
    public <T> T get(Class<T> type) {
        T found = null;
        for (Object service : services) {
            if (type.isInstance(service)) {
                found = type.cast(service);
            }
        }
        return found;
    }
}
