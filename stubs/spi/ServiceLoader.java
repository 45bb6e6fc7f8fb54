// Stand-in for the service-provider SDK's loader by alias: see servicelocator.ServiceLocator.
package spi;

import java.util.List;

public class ServiceLoader<T> extends servicelocator.ServiceLocator<T> {

    protected ServiceLoader(Class<T> type, List<T> services) {
        super(type, services);
    }

    /** The implementations registered under this alias. */
    public static <T> servicelocator.ServiceLocator<T> load(Class<T> type, String alias) {
        return servicelocator.ServiceLocator.loadByAlias(type, alias);
    }
}
