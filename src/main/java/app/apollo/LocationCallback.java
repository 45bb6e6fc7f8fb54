/*
 * Receives location updates from the location provider API and forwards each one, through
 * dispatchLocation, to the LocationProviderImpl it was built with.
 */
package app.apollo;

import com.didi.sdk.business.api.LocationProviderApi;

public class LocationCallback extends LocationProviderApi.Callback {
    final public LocationProviderImpl provider;

    public LocationCallback(LocationProviderImpl provider) {
        this.provider = provider;
    }

    @Override
    public void onLocationUpdate(LocationProviderApi.LocationInfo info) {
        LocationProviderImpl.dispatchLocation(provider, info);
    }
}
