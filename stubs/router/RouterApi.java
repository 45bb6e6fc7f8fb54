// Stand-in for the router SDK's service lookup: finds the service registered for a type and alias.
package router;

import servicelocator.ServiceLocator;

public final class RouterApi<T> {

    private final Class<T> type;
    private String alias;

    private RouterApi(Class<T> type) {
        this.type = type;
    }

    public static <T> RouterApi<T> build(Class<T> type) {
        return new RouterApi<>(type);
    }

    public RouterApi<T> setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public T getService() {
        return ServiceLocator.loadByAlias(type, alias).getService();
    }
}
