// Stand-in for the business SDK's toggle service: answers from the toggle SDK (Apollo), null when the toggle is not on.
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class ToggleService implements ToggleServiceProvider {
    private static final ToggleService INSTANCE = new ToggleService();

    public static ToggleService getInstance() {
        return INSTANCE;
    }

    @Override
    public Toggle getToggle(String name) {
        final IToggle toggle = Apollo.getToggle(name);
        if (toggle == null || !toggle.allow()) {
            return null;
        }
        return new Toggle() {
            @Override
            public boolean allow() {
                return true;
            }

            @Override
            public IExperiment getExperiment() {
                return toggle.getExperiment();
            }
        };
    }
}
