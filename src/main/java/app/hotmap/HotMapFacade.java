/*
 * Forwards every HotMapApi call to an implementation that ServiceLocator looks up when the facade
 * is built. If no implementation is found, each void call does nothing and getMapConfig returns
 * null. One shared instance is created through the Holder class and reached with getInstance.
 */
package app.hotmap;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapConfigProvider;
import com.didi.sdk.business.api.MapServiceProvider;

import servicelocator.ServiceLocator;

public final class HotMapFacade implements HotMapApi {
    // Implementation resolved through the service locator; may be null
    public final HotMapApi delegate = ServiceLocator.get(HotMapApi.class).getService();

    /**
     * The marker argument is ignored. Holder calls this overload with null, and it ends up the
     * same as the no-argument constructor.
     */
    public HotMapFacade(HotMapMarker marker) {
        this();
    }

    public HotMapFacade() {
    }

    /**
     * The instance, and with it the service lookup, is created when Holder is first initialized.
     * JVM class initialization makes that creation happen once, even across threads.
     */
    public static final HotMapFacade getInstance() {
        return HotMapFacade.Holder.INSTANCE;
    }

    @Override
    public final void setup(FragmentActivity activity, MapServiceProvider.ConfigSetter configSetter) {
        // Copies the field into a local and null-checks it, so a missing implementation turns the
        // call into a no-op. Every method below repeats this guard.
        HotMapApi hotMapApi = this.delegate;
        if (hotMapApi != null) {
            hotMapApi.setup(activity, configSetter);
        }
    }

    @Override
    public final void clear(Context context) {
        HotMapApi hotMapApi = this.delegate;
        if (hotMapApi != null) {
            hotMapApi.clear(context);
        }
    }

    @Override
    public final void open(FragmentActivity activity, MapServiceProvider.ConfigSetter configSetter, HotMapApi.LifecycleListener lifecycleListener, HotMapApi.TabListener tabSelectListener) {
        HotMapApi hotMapApi = this.delegate;
        if (hotMapApi != null) {
            hotMapApi.open(activity, configSetter, lifecycleListener, tabSelectListener);
        }
    }

    @Override
    public final void launch(FragmentActivity activity, MapServiceProvider.ConfigSetter configSetter, HotMapApi.LifecycleListener lifecycleListener, HotMapApi.TabListener tabSelectListener, HotMapApi.DoneListener doneListener) {
        HotMapApi hotMapApi = this.delegate;
        if (hotMapApi != null) {
            hotMapApi.launch(activity, configSetter, lifecycleListener, tabSelectListener, doneListener);
        }
    }

    @Override
    public final MapConfigProvider.MapConfig getMapConfig() {
        HotMapApi hotMapApi = this.delegate;
        return hotMapApi != null ? hotMapApi.getMapConfig() : null;
    }

    public static final class Holder {
        public static final HotMapFacade INSTANCE = new HotMapFacade(null);
    }
}
