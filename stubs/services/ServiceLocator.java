// Stand-in for the service-provider SDK's locator under this package's name: see servicelocator.ServiceLocator.
package services;

import java.util.List;

/**
 * The service lookup of {@link servicelocator.ServiceLocator} under this package's name.
 */
public class ServiceLocator<T> extends servicelocator.ServiceLocator<T> {

    protected ServiceLocator(Class<T> type, List<T> services) {
        super(type, services);
    }
}
