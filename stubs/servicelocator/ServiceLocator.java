// Stand-in for the service-provider SDK's locator: finds implementations listed in META-INF/services.
package servicelocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

import annotations.Registration;
import com.didi.drouter.store.IRouterProxy;

/**
 * The implementations of a service interface. Implementations are listed, one class name a line,
 * in the class-path resource {@code META-INF/services/<interface name>} (java.util.ServiceLoader)
 * and carry {@link Registration} for their alias and priority. Each lookup makes new instances,
 * highest priority first; the single-service getters return the first one, or null when none
 * is listed. The router's proxies listed under {@link IRouterProxy} add the instances that they make.
 */
public class ServiceLocator<T> implements Iterable<T> {

    private final Class<T> type;
    private final List<T> services;

    protected ServiceLocator(Class<T> type, List<T> services) {
        this.type = type;
        this.services = services;
    }

    public static <T> ServiceLocator<T> load(Class<T> type) {
        return new ServiceLocator<>(type, find(type, null));
    }

    /**
     * Only the implementations whose {@link Registration} names this alias.
     */
    public static <T> ServiceLocator<T> loadByAlias(Class<T> type, String alias) {
        return new ServiceLocator<>(type, find(type, alias));
    }

    public static <T> ServiceLocator<T> find(Class<T> type) {
        return load(type);
    }

    public static <T> ServiceLocator<T> get(Class<T> type) {
        return load(type);
    }

    public static <T> ServiceLocator<T> getService(Class<T> type) {
        return load(type);
    }

    public static <T> ServiceLocator<T> getServices(Class<T> type) {
        return load(type);
    }

    public static <T> ServiceLocator<T> getAll(Class<T> type) {
        return load(type);
    }

    public static <T> ServiceLocator<T> providers(Class<T> type) {
        return load(type);
    }

    public Class<T> getType() {
        return type;
    }

    /** The first implementation, or null. */
    public T get() {
        return services.isEmpty() ? null : services.get(0);
    }

    public T getService() {
        return get();
    }

    public T getImpl() {
        return get();
    }

    public T getInstance() {
        return get();
    }

    public T getProvider() {
        return get();
    }

    public T create() {
        return get();
    }

    public List<T> getAll() {
        return Collections.unmodifiableList(services);
    }

    @Override
    public Iterator<T> iterator() {
        return getAll().iterator();
    }

    private static <T> List<T> find(Class<T> type, String alias) {
        List<T> found = new ArrayList<>();
        ClassLoader loader = type.getClassLoader() != null ? type.getClassLoader() : ServiceLocator.class.getClassLoader();
        Iterator<T> iterator = ServiceLoader.load(type, loader).iterator();
        while (true) {
            T service;
            try {
                if (!iterator.hasNext()) {
                    break;
                }
                service = iterator.next();
            } catch (ServiceConfigurationError e) {
                // a listed class that cannot be made is left out
                continue;
            }
            if (alias == null || hasAlias(service.getClass().getAnnotation(Registration.class), alias)) {
                found.add(service);
            }
        }
        if (type != IRouterProxy.class) {
            // the router's proxies make the classes that they stand for
            for (IRouterProxy proxy : find(IRouterProxy.class, null)) {
                Object service = proxy.newInstance(runningApplication());
                if (type.isInstance(service) && (alias == null
                        || hasAlias(service.getClass().getAnnotation(Registration.class), alias))) {
                    found.add(type.cast(service));
                }
            }
        }
        Collections.sort(found, (a, b) -> Integer.compare(priority(b), priority(a)));
        return found;
    }

    /** The running application, or null outside one. */
    private static android.content.Context runningApplication() {
        try {
            return (android.content.Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    private static boolean hasAlias(Registration registration, String alias) {
        if (registration == null) {
            return false;
        }
        if (alias.equals(registration.alias())) {
            return true;
        }
        for (String name : registration.aliases()) {
            if (alias.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static int priority(Object service) {
        Registration registration = service.getClass().getAnnotation(Registration.class);
        return registration == null ? 0 : registration.priority();
    }
}
