/*
 * Defines the hotmap service contract marked with @ServiceApi. Callers set it up, open or launch
 * it on a FragmentActivity with a map ConfigSetter and listener callbacks, clear it with a
 * Context, and read its map configuration.
 */
package app.hotmap;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapConfigProvider;
import com.didi.sdk.business.api.MapServiceProvider;

import annotations.ServiceApi;

@ServiceApi
public interface HotMapApi {

    void setup(FragmentActivity activity, MapServiceProvider.ConfigSetter configSetter);

    void clear(Context context);

    void open(FragmentActivity activity,
              MapServiceProvider.ConfigSetter configSetter,
              LifecycleListener lifecycle,
              TabListener tabListener);

    /**
     * Takes the same arguments as open, plus a DoneListener.
     */
    void launch(FragmentActivity activity,
                MapServiceProvider.ConfigSetter configSetter,
                HotMapApi.LifecycleListener lifecycle,
                HotMapApi.TabListener tabListener,
                DoneListener doneListener);

    @NonNull
    MapConfigProvider.MapConfig getMapConfig();

     /**
      * Four callbacks named after the Android lifecycle stages create, resume, pause and stop.
      */
     interface LifecycleListener {

        void onCreate();

        void onResume();

        void onPause();

        void onStop();
    }

    interface TabListener {
        void onSelect();

        void onReset();
    }

    interface DoneListener {
        void onDone();
     }
}
