/*
 * Forwards each RallaTorService call to the implementation returned by ServiceLocator when the
 * proxy is built. If that lookup gave null, calls do nothing, isEnabled reports false and mapCode
 * returns null.
 */
package app.rallator;

import bl.RallaTorListener;

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;

import qz.ServiceLocator;

public final class RallaTorProxy implements RallaTorService {

    /**
     * The lookup runs once per proxy instance, so the shared instance keeps whatever
     * implementation it received at construction.
     */
    public final RallaTorService delegate =
            ServiceLocator.load(RallaTorService.class).get();

    public static final RallaTorProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public boolean isEnabled() {
        return delegate != null && delegate.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setEnabled(enabled);
        }
    }

    @Override
    public void report(SecurityCallEntity entity) {
        if (delegate != null) {
            delegate.report(entity);
        }
    }

    @Override
    public void setListener(RallaTorListener listener) {
        if (delegate != null) {
            delegate.setListener(listener);
        }
    }

    @Override
    public Integer mapCode(Integer code) {
        return delegate != null ? delegate.mapCode(code) : null;
    }

    @Override
    public void stop() {
        if (delegate != null) {
            delegate.stop();
        }
    }

    /**
     * The nested holder delays creating the shared proxy, and so the lookup, until getInstance
     * first touches it. JVM class initialization runs that creation only once.
     */
    public static final class SingletonHolder {
        public static final RallaTorProxy INSTANCE = new RallaTorProxy();
    }
}
