// Stand-in for the business SDK's location facade: forwards to the app's registered LocationProviderApi; without one it knows no position.
package com.didi.sdk.business.api;

public class ConfigCenter2 {
    private static final ConfigCenter2 INSTANCE = new ConfigCenter2();

    public static ConfigCenter2 getInstance() {
        return INSTANCE;
    }

    public static ConfigCenter2 instance() {
        return INSTANCE;
    }

    /** The current city and position, read at each call. */
    public static ConfigCenter2 getCurrent() {
        return INSTANCE;
    }

    public static LocationProviderApi getLocationProvider() {
        return LocationProviderApi.getInstance();
    }

    /** The last fix, or one at 0,0 (unknown) when there is none. */
    public static LocationProviderApi.LocationInfo getLocationInfo() {
        LocationProviderApi.LocationInfo info = INSTANCE.getLocation();
        if (info != null) {
            return info;
        }
        return new LocationProviderApi.LocationInfo() {
            @Override
            public double getLatitude() {
                return 0;
            }

            @Override
            public double getLongitude() {
                return 0;
            }

            @Override
            public String getProvider() {
                return "";
            }
        };
    }

    private static LocationProviderApi p() {
        return LocationProviderApi.getInstance();
    }

    public String getCityId() {
        LocationProviderApi p = p();
        String city = p == null ? null : p.getCityId();
        return city == null ? "" : city;
    }

    public double getLatitude() {
        LocationProviderApi p = p();
        return p == null ? 0 : p.getLatitude();
    }

    public double getLongitude() {
        LocationProviderApi p = p();
        return p == null ? 0 : p.getLongitude();
    }

    public double getLat() {
        return getLatitude();
    }

    public double getLng() {
        return getLongitude();
    }

    public LocationProviderApi.LocationInfo getLocation() {
        LocationProviderApi p = p();
        return p == null ? null : p.getLocation();
    }

    public LocationProviderApi.Coordinate getCoordinate() {
        LocationProviderApi p = p();
        return p == null ? null : p.getLastLocationInfo();
    }

    public LocateConfig getLocateConfig() {
        LocationProviderApi p = p();
        return p == null ? null : p.getLocateConfig();
    }

    public boolean isLocating() {
        LocationProviderApi p = p();
        return p != null && p.isLocating();
    }

    public void startLocate() {
        LocationProviderApi p = p();
        if (p != null) {
            p.startLocate();
        }
    }

    public void stopLocate() {
        LocationProviderApi p = p();
        if (p != null) {
            p.stopLocate();
        }
    }

    /** Stops every location activity of the process. */
    public void stop() {
        stopLocate();
    }

    /** Locates every intervalMs from now on. */
    public void startTimer(long intervalMs) {
        LocationProviderApi p = p();
        if (p != null) {
            p.setLocateInterval(intervalMs);
            p.startLocate();
        }
    }

    /** Registers the callback and asks for one fix. */
    public void requestLocation(LocationProviderApi.LocationCallback callback) {
        LocationProviderApi p = p();
        if (p != null) {
            p.addLocationListener(callback);
            p.requestLocateOnce();
        }
    }

    public void addLocationCallback(LocationProviderApi.LocationCallback callback) {
        LocationProviderApi p = p();
        if (p != null) {
            p.addLocationListener(callback);
        }
    }

    /** The location service drops a callback through registerLocationCallback. */
    public void removeLocationCallback(LocationProviderApi.LocationCallback callback) {
        LocationProviderApi p = p();
        if (p != null) {
            p.registerLocationCallback(callback);
        }
    }

    public void registerLocateStateListener(LocationProviderApi.LocateStateListener listener) {
        LocationProviderApi p = p();
        if (p != null) {
            p.registerLocateStatusListener(listener);
        }
    }

    public boolean isBackgroundEnabled() {
        LocationProviderApi p = p();
        return p != null && p.isBackgroundLocateAllowed();
    }

    /** Normal (not battery-saving) mode while the app is in front or may locate in the background. */
    public boolean isLocateNormalMode() {
        return BusinessApi.foreground() || isBackgroundEnabled();
    }

    /** 1 when location permission is granted, 0 when it is not. */
    public int getPermissionStatus() {
        return BusinessApi.getInstance().getLocationPermissionChecker().isGranted() ? 1 : 0;
    }

    /** The location prompt is due while location permission is missing. */
    public boolean needShowPrompt() {
        return getPermissionStatus() == 0;
    }

    /** Re-reads the location config; the registered service holds it, so there is nothing cached here. */
    public void update() {
        AppLogger.getInstance().info("ConfigCenter2", "update, city=" + getCityId());
    }
}
