/*
 * Forwards every CysaNix call to an implementation that ServiceLocator looks up when each proxy
 * object is built. When no implementation is registered, the void methods do nothing and the
 * boolean queries return false, so callers need no null checks of their own. The shared instance
 * comes from InstanceHolder, which is created on first use.
 */
package cysanix;

import assistantview.ViewHost;
import servicelocator.ServiceLocator;

public final class CysaNixProxy implements CysaNix {

    // Registered implementation, or null when none is available.
    public final CysaNix delegate = ServiceLocator.load(CysaNix.class).get();

    /**
     * The argument is ignored; this chains to the no-argument constructor, so the delegate field
     * initializer still runs a fresh ServiceLocator lookup for this object.
     */
    public CysaNixProxy(AssistantContext assistantContext) {
        this();
    }

    /**
     * The JVM initializes InstanceHolder at most once, on first access, so concurrent first calls
     * all see the same proxy.
     */
    public static final CysaNixProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final boolean isEnabled() {
        CysaNix cysaNix = this.delegate;
        // Short-circuits to false without a delegate; otherwise it returns the delegate's answer.
        return cysaNix != null && cysaNix.isEnabled();
    }

    @Override
    public final void show() {
        CysaNix cysaNix = this.delegate;
        if (cysaNix != null) {
            cysaNix.show();
        }
    }

    @Override
    public final void addListener(CysaNix.VisibilityListener listener) {
        CysaNix cysaNix = this.delegate;
        if (cysaNix != null) {
            cysaNix.addListener(listener);
        }
    }

    @Override
    public final void removeListener(CysaNix.VisibilityListener listener) {
        CysaNix cysaNix = this.delegate;
        if (cysaNix != null) {
            cysaNix.removeListener(listener);
        }
    }

    @Override
    public final boolean isExpanded() {
        CysaNix cysaNix = this.delegate;
        return cysaNix != null && cysaNix.isExpanded();
    }

    @Override
    public final void collapse() {
        CysaNix cysaNix = this.delegate;
        if (cysaNix != null) {
            cysaNix.collapse();
        }
    }

    @Override
    public final void hide() {
        CysaNix cysaNix = this.delegate;
        if (cysaNix != null) {
            cysaNix.hide();
        }
    }

    @Override
    public final void expand() {
        CysaNix cysaNix = this.delegate;
        if (cysaNix != null) {
            cysaNix.expand();
        }
    }

    @Override
    public final void attachView(ViewHost view) {
        CysaNix cysaNix = this.delegate;
        if (cysaNix != null) {
            cysaNix.attachView(view);
        }
    }

    @Override
    public final boolean isActive() {
        CysaNix cysaNix = this.delegate;
        return cysaNix != null && cysaNix.isActive();
    }

    @Override
    public final void addDismissListener(CysaNix.VisibilityListener listener) {
        CysaNix cysaNix = this.delegate;
        if (cysaNix != null) {
            cysaNix.addDismissListener(listener);
        }
    }

    @Override
    public final boolean isShowing() {
        CysaNix cysaNix = this.delegate;
        return cysaNix != null && cysaNix.isShowing();
    }

    /**
     * Only the delegate field initializer runs here.
     */
    public CysaNixProxy() {
    }

    public static final class InstanceHolder {
        public static final CysaNixProxy INSTANCE = new CysaNixProxy(null);
    }
}
