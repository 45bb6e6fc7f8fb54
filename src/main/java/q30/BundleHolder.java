/*
 * Pairs an OSGi bundle with a mutable enabled flag that starts as false.
 */
package q30;

import org.osgi.framework.Bundle;

/**
 * Holder class of bundle
 */
public class BundleHolder {
    public final Bundle bundle;
    public boolean enabled;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only the setter is synchronized; isEnabled reads the plain field without taking the lock.
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
