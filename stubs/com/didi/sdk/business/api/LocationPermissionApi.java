// Stand-in for the business SDK's location-permission check: asks the system whether location is granted.
package com.didi.sdk.business.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public interface LocationPermissionApi {
    class Checker {
        public interface Callback {
            void onResult(boolean granted);
        }

        public boolean isGranted() {
            Context context = BusinessApi.application();
            return context != null
                    && (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        }

        public void check(Callback callback) {
            if (callback != null) {
                callback.onResult(isGranted());
            }
        }
    }
}
