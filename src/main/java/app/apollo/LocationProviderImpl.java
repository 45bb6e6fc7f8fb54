/*
 * Adapts the location and city data held by ConfigCenter2 to the bridge LocationProvider
 * interface. The constructor hands registration of a LocationCallback to Schedulers.execute. After
 * that, each update the callback receives goes through dispatchLocation to notifyListeners.
 * notifyListeners converts the LocationInfo into an Android Location tagged with the current city
 * id and sends it in one LocationChangeEvent to every non-null registered location listener. Both
 * listener lists are Vectors, so each single add, remove or copy is synchronized.
 */
package app.apollo;

import android.location.Location;
import android.os.Bundle;

import bridge.CityChangeListener;
import app.bridge3.LocationChangeListener;
import bridge.LocationProvider;
import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LocationProviderApi;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.swarm.toolkit.LocationChangeEvent;

import java.util.Vector;

final public class LocationProviderImpl implements LocationProvider {
    /**
     * notifyListeners walks a copy of this list, so a listener can add or remove listeners while
     * an event is being delivered.
     */
    final public Vector<LocationChangeListener> changeListeners = new Vector<>();
    final public Vector<CityChangeListener> callbacks = new Vector<>();

    /**
     * Returns null for null input; otherwise copies position, altitude, accuracy, bearing, speed
     * and time into a new Location named after the info's provider.
     */
    public final Location toLocation(final LocationProviderApi.LocationInfo locationInfo) {
        if (locationInfo == null) {
            return null;
        }
        final Location location = new Location(locationInfo.getProvider());
        final Bundle extra = new Bundle();
        final ConfigCenter2 configCenter2 = ConfigCenter2.getInstance();
        // The city id is read from ConfigCenter2 at conversion time, not taken from the
        // LocationInfo.
        extra.putString("city_id", configCenter2.getCityId());
        location.setLatitude(locationInfo.getLatitude());
        location.setLongitude(locationInfo.getLongitude());
        location.setAltitude(locationInfo.getAltitude());
        location.setAccuracy(locationInfo.getAccuracy());
        location.setBearing(locationInfo.getBearing());
        location.setExtras(extra);
        location.setSpeed(locationInfo.getSpeed());
        location.setTime(locationInfo.getTime());
        return location;
    }

    public final void notifyListeners(final LocationProviderApi.LocationInfo location) {
        // return if there is no listener
        if (changeListeners.isEmpty()) {
            return;
        }
        // Converts only once, so every listener receives the same event and Location instance.
        final LocationChangeEvent event = new LocationChangeEvent(this, toLocation(location));
        // Delivery uses this array copy: removals made during callbacks do not disturb the loop,
        // and listeners added during delivery get only later updates.
        final LocationChangeListener[] snapshot =
                changeListeners.toArray(new LocationChangeListener[changeListeners.size()]);
        for (LocationChangeListener listener : snapshot) {
            // A Vector accepts null, so entries added as null are skipped here.
            if (listener == null) {
                continue;
            }
            listener.onLocationChanged(event);
        }
    }

    public final void registerListener() {
        // Creates a new LocationCallback bound to this provider; the constructor is the only
        // caller in this code.
        ConfigCenter2.getInstance().addLocationCallback(new LocationCallback(this));
    }

    public LocationProviderImpl(ApiConfig apiConfig) {
        // Registration runs through Schedulers.execute instead of inline in the constructor.
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                registerListener();
            }
        });
    }

    @Override
    public void addCityListener(CityChangeListener listener) {
        callbacks.add(listener);
    }

    @Override
    public String getCityId() {
        return ConfigCenter2.getInstance().getCityId();
    }

    @Override
    public Location getLocation() {
        // Converts the current location held by ConfigCenter2, and returns null if that location
        // is null.
        return toLocation(ConfigCenter2.getInstance().getLocation());
    }

    @Override
    public void addLocationListener(LocationChangeListener listener) {
        changeListeners.add(listener);
    }

    @Override
    public void removeCityListener(CityChangeListener listener) {
        callbacks.remove(listener);
    }

    @Override
    public void removeLocationListener(LocationChangeListener listener) {
        changeListeners.remove(listener);
    }

    /**
     * Static entry point that LocationCallback uses to reach notifyListeners.
     */
    public static void dispatchLocation(final LocationProviderImpl provider,
                                        final LocationProviderApi.LocationInfo locationInfo) {
        provider.notifyListeners(locationInfo);
    }
}
