package navi.route;

import android.content.Context;

import com.didi.map.sdk.sharetrack.soso.DDNaviRouteProviderImpl;

/**
 * Factory class responsible for providing the shared
 * route provider used to compute routes.
 *
 * @see DDNaviRouteProviderImpl
 * */

public class NaviRouteProviderFactory {

    /**
     * Public and mutable, so code outside getInstance can replace or reset the shared provider.
     */
    public static NaviRouteProvider instance;

    /**
     * Builds a fresh provider on every call, bypassing the shared instance.
     */
    public static NaviRouteProvider createProvider(Context context) {
        return new DDNaviRouteProviderImpl(context);
    }

    /**
     * Synchronized so concurrent first callers share one provider; the first caller's context is
     * kept and later contexts are ignored.
     */
    public synchronized static NaviRouteProvider getInstance(Context context) {
        if (instance == null) {
            instance = createProvider(context);
        }
        return instance;
    }
}
