/*
 * Forwards SettingService calls to an implementation looked up from ServiceLocator when the object
 * is built. Each call does nothing when that lookup yields null. getInstance hands out one shared
 * object.
 */
package setting.api;

import android.content.Context;

import qz.ServiceLocator;

public final class SettingServiceImpl implements SettingService {
    public final SettingService delegate = ServiceLocator.getService(SettingService.class).getImpl();

    public static SettingServiceImpl getInstance() {
        return InstanceHolder.instance;
    }

    public SettingServiceImpl() {
    }

    public SettingServiceImpl(SettingMarker marker) {
        this();
    }

    public static final class InstanceHolder {
        /**
         * Created on the first getInstance call, when the JVM initializes this holder class; the
         * null marker is ignored by the constructor.
         */
        public static final SettingServiceImpl instance = new SettingServiceImpl(null);
    }

    @Override
    public final void initialize(Context context) {
		if (delegate != null) {
            delegate.initialize(context);
		}
    }

    @Override
    public final void shutdown(Context context) {
		if (delegate != null) {
            delegate.shutdown(context);
		}
    }

}
