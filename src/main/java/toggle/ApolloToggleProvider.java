/*
 * Implements ToggleProvider on the Apollo SDK. allow asks a toggle for its state, getParams reads
 * an experiment parameter with a fallback, and registering forwards Apollo state changes to a
 * callback.
 */
package toggle;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import featuretoggle.ToggleProvider;

public class ApolloToggleProvider implements ToggleProvider {
    @Override
    public boolean allow(String name) {
        return Apollo.getToggle(name).allow();
    }
    
    @Override
    public <T> T getParams(String toggleName, String key, T defaultValue) {
        // The default is returned when the toggle or its experiment is absent. The result type
        // follows defaultValue, so getParams("t", "k", 5) yields an Integer.
        IToggle toggle = Apollo.getToggle(toggleName);
        if (toggle == null) {
            return defaultValue;
        }
        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) {
            return defaultValue;
        }
        return experiment.getParam(key, defaultValue);
    }
    
    @Override
    public void registerStateListener(StateChangeCallback callback) {
        // Each call adds a new Apollo listener wrapping the callback. A null callback is ignored
        // when the event fires.
        Apollo.addToggleStateListener(new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                if (callback != null) {
                    callback.onStateChanged();
                }
            }
        });
    }
    
    @Override
    public void unregisterStateListener(StateChangeCallback callback) {
    }
}
