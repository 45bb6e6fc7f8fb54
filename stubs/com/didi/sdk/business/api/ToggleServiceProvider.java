// Stand-in for the business SDK's toggle service type: a toggle is the toggle SDK's toggle under the service's name.
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.IToggle;

public interface ToggleServiceProvider {

    Toggle getToggle(String name);

    interface Toggle extends IToggle {
    }
}
