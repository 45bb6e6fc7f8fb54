/*
 * Forwards every AppInfo call to one implementation looked up through ServiceLocator when the
 * proxy is constructed. A shared instance is created lazily through a holder class on the first
 * getInstance call. When the lookup yields null, each method returns a fixed fallback instead:
 * null for references, 0 for numbers and false for the debug flag.
 */
package sg;

import android.app.Activity;
import android.content.Context;

import locator.ServiceLocator;

public final class AppInfoProxy implements AppInfo {
    /**
     * Resolved once per instance, so a registration made with the locator after construction is
     * not seen by an already built proxy.
     */
    public final AppInfo delegate = ServiceLocator.get(AppInfo.class).getInstance();

    /**
     * The JVM initializes this nested class only on first access, so the lookup runs then, and
     * class initialization makes that creation thread-safe.
     */
    public static final class InstanceHolder {
        public static final AppInfoProxy instance = new AppInfoProxy();
    }

    public static AppInfoProxy getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Public, so extra instances can exist beside the shared one, each doing its own lookup.
     */
    public AppInfoProxy() {
    }

    @Override
    public final Context getContext() {
        return delegate != null ? delegate.getContext() : null;
    }

    @Override
    public final Activity getActivity() {
        return delegate != null ? delegate.getActivity() : null;
    }

    @Override
    public final Activity getHostActivity() {
        return delegate != null ? delegate.getHostActivity() : null;
    }

    @Override
    public final String getAppId() {
        return delegate != null ? delegate.getAppId() : null;
    }

    @Override
    public final String getAppSecret() {
        return delegate != null ? delegate.getAppSecret() : null;
    }

    @Override
    public final String getSessionId() {
        return delegate != null ? delegate.getSessionId() : null;
    }

    @Override
    public final String getDeviceId() {
        return delegate != null ? delegate.getDeviceId() : null;
    }

    @Override
    public final int getIconRes() {
        // 0 is never a valid Android resource id, so it marks that no icon is available.
        return delegate != null ? delegate.getIconRes() : 0;
    }

    @Override
    public final String getAddress() {
        return delegate != null ? delegate.getAddress() : null;
    }

    @Override
    public final SpeechDetectorHandle getSpeechDetector() {
        return delegate != null ? delegate.getSpeechDetector() : null;
    }

    @Override
    public final boolean isDebuggable() {
        return delegate != null && delegate.isDebuggable();
    }

    @Override
    public final double getLatitude() {
        // The 0 fallback cannot be told apart from a real position on the equator or the prime
        // meridian.
        return delegate != null ? delegate.getLatitude() : 0;
    }

    @Override
    public final double getLongitude() {
        return delegate != null ? delegate.getLongitude() : 0;
    }

    @Override
    public final String getPhone() {
        return delegate != null ? delegate.getPhone() : null;
    }

    @Override
    public final String getUserId() {
        return delegate != null ? delegate.getUserId() : null;
    }

    @Override
    public final String getLanguage() {
        return delegate != null ? delegate.getLanguage() : null;
    }

    @Override
    public final int getBusinessId() {
        return delegate != null ? delegate.getBusinessId() : 0;
    }

    @Override
    public final String getTicket() {
        return delegate != null ? delegate.getTicket() : null;
    }

    @Override
    public final String getCityId() {
        return delegate != null ? delegate.getCityId() : null;
    }
}
