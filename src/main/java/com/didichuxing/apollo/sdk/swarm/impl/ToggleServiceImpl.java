/*
 * Implements ToggleService by passing each call unchanged to the static Apollo methods. Instances
 * hold no state, so any number of them share Apollo's toggles and listeners.
 */
package com.didichuxing.apollo.sdk.swarm.impl;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.apollo.sdk.swarm.ToggleService;

public class ToggleServiceImpl implements ToggleService {
    @Override
    public Boolean allow(String toggleName) {
        // Returns allow() of the toggle that Apollo.getToggle gives back for the same name.
        return Apollo.getToggle(toggleName).allow();
    }

    @Override
    public IToggle getToggle(String toggleName) {
        return Apollo.getToggle(toggleName);
    }

    @Override
    public void addListener(OnToggleStateChangeListener listener) {
        Apollo.addListener(listener);
    }

    @Override
    public void removeListener(OnToggleStateChangeListener listener) {
        Apollo.removeListener(listener);
    }
}
