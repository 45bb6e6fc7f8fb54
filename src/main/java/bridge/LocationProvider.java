/*
 * Two getters give the current position and city id. Location listeners and city listeners are
 * registered separately, and each kind has its own remove method matching its add method.
 */
package bridge;

import android.location.Location;

import app.bridge3.LocationChangeListener;

/**
 * The app's position and city for the SDKs it hosts, with listeners for location and city changes.
 */
public interface LocationProvider {
    Location getLocation();

    String getCityId();

    void addLocationListener(LocationChangeListener listener);

    void removeLocationListener(LocationChangeListener listener);

    void addCityListener(CityChangeListener listener);

    void removeCityListener(CityChangeListener listener);
}
