/*
 * Decides whether a Location is mocked by running three checks in order: the platform's mock flag,
 * an exact match with the last fix judged mocked, and a fallback rule for fused fixes. Only
 * checkMockLocation with its flag set updates the remembered fix in the static lastMockLocation.
 * isMockLocation reads that memory but never changes it.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;

/**
 * 检测模拟定位
 */
public class MockLocationChecker {
    public static Location lastMockLocation = null;

    public static final String PROVIDER_FUSED = "fused";
    public static final String MOCK_LOCATION_KEY = "mockLocation";
    public static final float MAX_ACCURACY = 200.0F;

    /**
     * 当前始终返回 false
     */
    public static boolean isMockEnabled(Context context) {
        return false;
    }

    public static boolean isMockLocation(Context context, Location location) {
        return checkMockLocation(context, location, false);
    }

    public static boolean isFromMockProviderFallback(Location location) {
        // True for a fused fix with an accuracy above 200 m whose extras are missing or carry
        // mockLocation true; for example, accuracy 250 with null extras is true, and accuracy 150
        // is false.
        return location != null && PROVIDER_FUSED.equals(location.getProvider())
                && location.getAccuracy() > MAX_ACCURACY && (location.getExtras() == null
                || location.getExtras().getBoolean(MOCK_LOCATION_KEY));
    }

    public static boolean checkMockLocation(Context context, Location location, boolean isSetLastMockLocation) {
        boolean ret = isFromMockProvider(location);

        if (!ret) {
            ret = isSameAsLastMock(location);
        }


        if (!ret) {
            ret = isFromMockProviderFallback(location);
        }
        // With the flag set, a mocked fix is remembered and a real one clears the memory, so one
        // genuine fix ends the chain of matches; a null location leaves the memory unchanged.
        if (isSetLastMockLocation && location != null) {
            if (ret) {
                setLastMockLocation(location);
            } else {
                setLastMockLocation(null);
            }
        }

        return ret;
    }


    public static boolean isFromMockProvider(Location location) {
        return location != null && location.isFromMockProvider();
    }

    public static void setLastMockLocation(Location location) {
        lastMockLocation = location;
    }

    public static boolean isSameAsLastMock(Location location) {
        if (lastMockLocation == null || location == null) {
            return false;
        }
        // doubleToLongBits compares exact bit patterns, so 0.0 and -0.0 differ and NaN matches
        // NaN.
        return Double.doubleToLongBits(lastMockLocation.getLatitude()) == Double.doubleToLongBits(location.getLatitude())
                && Double.doubleToLongBits(lastMockLocation.getLongitude()) == Double.doubleToLongBits(location.getLongitude());
    }
}
