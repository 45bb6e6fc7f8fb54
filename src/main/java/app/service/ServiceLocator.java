/*
 * Looks up an OSGi service by its class through the host's bundle context. It returns null as soon
 * as the bundle, its context or a registered reference for that class is missing.
 */
package app.service;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import framework.FrameworkHost;

/**
 * 通过 ServiceLocator 获取服务实例
 */
public final class ServiceLocator {

    public static final <T> T getService(Class<T> tClass) {
        BundleContext bundleContext = null;
        Bundle bundle = FrameworkHost.getInstance().getBundle();
        if (bundle == null) {
            return null;
        }

        bundleContext = bundle.getBundleContext();
        if (bundleContext == null) {
            return null;
        }
        // Null here means no service is registered under this class's name.
        ServiceReference<T> serviceReference = bundleContext.getServiceReference(tClass);
        if (serviceReference == null) {
            return null;
        }
        return bundleContext.getService(serviceReference);
    }
}
