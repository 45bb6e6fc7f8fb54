/*
 * Forwards every MsgApiService call to an implementation obtained from ServiceLocator when this
 * object is constructed. When that lookup yields null, the setters and listener calls do nothing
 * and the getters return null. Callers must therefore handle null from every getter, including
 * getPagerInfos. getInstance returns one shared object built lazily through InstanceHolder.
 */
package wi;

import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import java.util.List;

import qz.ServiceLocator;

public final class MsgApiServiceImpl implements MsgApiService {
    /**
     * Resolved once per object, because the field is final; a later registration in ServiceLocator
     * is not seen by an instance that is already built.
     */
    public final MsgApiService delegate = ServiceLocator.getService(MsgApiService.class).getImpl();

    public static MsgApiServiceImpl getInstance() {
        return InstanceHolder.instance;
    }

    public MsgApiServiceImpl() {
    }

    public MsgApiServiceImpl(MsgMarker marker) {
        this();
    }

    public static final class InstanceHolder {
        /**
         * Built on the first getInstance call, when the JVM initializes this holder; the marker
         * argument is null and unused.
         */
        public static final MsgApiServiceImpl instance = new MsgApiServiceImpl(null);
    }

    @Override
    public final com.didi.sdk.business.core.msg.api.config.MsgConfig getConfig() {
        return delegate != null ? delegate.getConfig() : null;
    }

    @Override
    public final void addListener(og.MessageListener<?> listener) {
		if (delegate != null) {
            delegate.addListener(listener);
		}
    }

    @Override
    public final void setPagerInfos(List<PagerInfo.Item> infoList) {
		if (delegate != null) {
            delegate.setPagerInfos(infoList);
		}
    }

    @Override
    public final com.didi.sdk.business.core.msg.api.config.MsgSettings getSettings() {
        return delegate != null ? delegate.getSettings() : null;
    }

    @Override
    public final List<PagerInfo.Item> getPagerInfos() {
        return delegate != null ? delegate.getPagerInfos() : null;
    }

    @Override
    public final com.didi.sdk.business.core.msg.api.config.MsgStatus getStatus() {
        return delegate != null ? delegate.getStatus() : null;
    }

    @Override
    public final void setChecker(com.didi.sdk.business.core.msg.api.config.MsgChecker checker) {
		if (delegate != null) {
            delegate.setChecker(checker);
		}
    }

    @Override
    public final void removeListener(og.MessageListener<?> listener) {
		if (delegate != null) {
            delegate.removeListener(listener);
		}
    }

}
