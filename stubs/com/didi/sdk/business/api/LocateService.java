// Stand-in for the business SDK's locate service facade: hands the app's locate config to the registered location provider.
package com.didi.sdk.business.api;

public final class LocateService {
    private static final LocateService INSTANCE = new LocateService();

    public static LocateService getInstance() {
        return INSTANCE;
    }

    /** Starts locating with the app's config; nothing happens when no location provider is registered. */
    public void init(LocateConfig config) {
        LocationProviderApi provider = LocationProviderApi.getInstance();
        if (provider != null) {
            provider.initLocate(config);
        }
    }
}
