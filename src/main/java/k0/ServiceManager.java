package k0;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import qz.ServiceLocator;

/**
 * This is the responsible to fetch the implementations of services defined in a way Service Locator defines.
 */
public class ServiceManager {
    public static ServiceManager instance = new ServiceManager();

    public Map<Class, Object> services;

    public ServiceManager() {
        services = new ConcurrentHashMap<>();
    }

    public static ServiceManager getInstance() {
        return instance;
    }

    /**
     * Creates a fresh provider iteration on each call, bypassing the cache used by load.
     */
    public <S> Iterator<S> iterate(Class<S> serviceClass) {
        return ServiceLocator.providers(serviceClass).iterator();
    }

    /**
     * It will load just the first providing instance of the service.
     * If called more than once, it will return the cached service instance
     */
    public <S> S load(Class<S> serviceClass) {
        // Two threads missing the cache at once may each create a provider; the last put wins.
        S service = (S) services.get(serviceClass);
        if (service == null) {
            // When no provider exists nothing is cached, so every later call searches again and
            // returns null.
            Iterator<S> serviceIterator = ServiceLocator.providers(serviceClass).iterator();
            if (serviceIterator.hasNext()) {
                service = serviceIterator.next();
                services.put(serviceClass, service);
            }
        }
        return service;
    }
}
