/*
 * Finds service implementations through ServiceLocator and caches the first one found for each
 * class. The cache is a concurrent map held by a static singleton.
 */
package service;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import servicelocator.ServiceLocator;

public class ServiceManager {

    public static ServiceManager instance = new ServiceManager();

    public Map<Class, Object> serviceCache = new ConcurrentHashMap<Class, Object>();

    public static ServiceManager getInstance() {
        return instance;
    }

    /**
     * Skips the cache and iterates over every located implementation.
     */
    public <S> Iterator<S> getServiceIterator(final Class<S> serviceClass) {
        return ServiceLocator.getServices(serviceClass).iterator();
    }

    /**
     * A cache hit returns at once. On a miss, the first located implementation is stored. When
     * none exists, null is returned without being cached, so later calls look it up again.
     */
    public <S> S getService(final Class<S> serviceClass) {
        S service = (S) serviceCache.get(serviceClass);
        if (service != null) {
            return service;
        }
        Iterator<S> iterator = ServiceLocator.getServices(serviceClass).iterator();
        if (iterator.hasNext()) {
            service = iterator.next();
            serviceCache.put(serviceClass, service);
        }
        return service;
    }


}
