// Stand-in for the business SDK's location contract: the app registers its location service (META-INF/services); the types carry fixes, coordinates and city ids.
package com.didi.sdk.business.api;

import android.content.Context;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface LocationProviderApi {

    /** The registered location service, or null when the app registered none. */
    static LocationProviderApi getInstance() {
        return Holder.INSTANCE;
    }

    final class Holder {
        static final LocationProviderApi INSTANCE = BusinessApi.load(LocationProviderApi.class);

        private Holder() {
        }
    }

    /** 1 = BD-09, 2 = GCJ-02, anything else WGS-84. */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({0, 1, 2})
    @interface CoordinateTypeValue {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({0, 1, 2})
    @interface LocateType {
    }

    /** One location fix. */
    interface LocationInfo {
        double getLatitude();

        double getLongitude();

        String getProvider();

        default float getAccuracy() {
            return 0f;
        }

        default long getTime() {
            return 0L;
        }

        default double getAltitude() {
            return 0;
        }

        default float getBearing() {
            return 0f;
        }

        default float getSpeed() {
            return 0f;
        }

        default boolean isGpsLocation() {
            return "gps".equals(getProvider());
        }
    }

    /** The raw result of a location request; getLocation is the location SDK's own object. */
    interface LocationResult {
        Object getLocation();
    }

    class ErrorInfo {
        public final String message;

        public ErrorInfo(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    class Coordinate {
        public final double lat;
        public final double lng;
        public final double latitude;
        public final double longitude;

        public Coordinate(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
            this.latitude = lat;
            this.longitude = lng;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    interface CoordinateProviderRef {
        Coordinate get();
    }

    /** Receives fixes and errors; every method is optional. */
    abstract class LocationCallback {
        public void onLocationChanged(LocationInfo location) {
        }

        public void onLocationReceived(LocationResult result) {
        }

        public void onLocationError(int errNo, ErrorInfo errorInfo) {
        }

        public void onStatusUpdate(String provider, int status, String desc) {
        }
    }

    class LocationCallbackAdapter extends LocationCallback {
    }

    /** A callback that sees each fix as an update. */
    abstract class Callback extends LocationCallback {
        @Override
        public void onLocationChanged(LocationInfo location) {
            onLocationUpdate(location);
        }

        public void onLocationUpdate(LocationInfo location) {
        }
    }

    interface LocationListener {
        void onLocationChanged(LocationInfo location);
    }

    class LocationAdapter implements LocationListener {
        @Override
        public void onLocationChanged(LocationInfo location) {
        }
    }

    interface CityIdCallback {
        void onCityIdFetched(String cityId);

        void onFailed();

        default void onLocatingStateChanged(boolean isLocating) {
        }
    }

    interface CityIdListener {
        void onCityIdChanged(String cityId);
    }

    interface CityListener extends CityIdListener {
    }

    interface LocateStatusListener {
        void onLocateStart();

        void onLocateStop();
    }

    interface LocateStateListener extends LocateStatusListener {
    }

    void initLocate(LocateConfig config);

    LocateConfig getLocateConfig();

    void registerCityListener(CityListener cityListener);

    void unregisterCityListener(CityListener cityListener);

    void setCityIdCallback(CityIdCallback callback);

    String getCityId();

    String getCityName();

    String getCountyName();

    String getCityKey();

    int getCityKeyValue();

    int getCityIdValue();

    String getCityAlias();

    void registerLocateStatusListener(LocateStatusListener l);

    void addLocateStatusListener(LocateStatusListener l);

    boolean isLocating();

    boolean isActive();

    void addLocationListener(LocationCallback callback);

    /** Adds a plain listener by wrapping it in a callback. */
    default void addLocationListener(final LocationListener listener) {
        addLocationListener(new LocationCallback() {
            @Override
            public void onLocationChanged(LocationInfo location) {
                listener.onLocationChanged(location);
            }
        });
    }

    void registerLocationCallback(LocationCallback callback);

    void stopLocate();

    void startLocate();

    void requestLocateOnce();

    double getLongitude();

    double getLatitude();

    int getLocateSwitchState();

    void setLocateInterval(long minIntervalMills);

    boolean isBackgroundLocateAllowed();

    LocationInfo getLocation();

    void gotoLocateSettings(Context context, Runnable afterAction);

    Coordinate getLastLocationInfo();

    void registerLocateListener(CoordinateProviderRef listener);

    int getLocateType();
}
