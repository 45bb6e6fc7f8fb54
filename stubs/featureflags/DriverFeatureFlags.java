// Stand-in for the feature-flag SDK: each flag is a toggle of the toggle SDK, off unless the fetched config turns it on.
package featureflags;

import com.didichuxing.apollo.sdk.Apollo;

public enum DriverFeatureFlags {
    TRACKING("driver_feature_tracking");

    private final String toggleName;

    DriverFeatureFlags(String toggleName) {
        this.toggleName = toggleName;
    }

    public boolean isEnabled() {
        return Apollo.getToggle(toggleName).allow();
    }
}
