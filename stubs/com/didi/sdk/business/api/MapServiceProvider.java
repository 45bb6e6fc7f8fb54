// Stand-in for the business SDK's map service contract: points, navigation targets and the navigate call the app's map module implements.
package com.didi.sdk.business.api;

import androidx.fragment.app.FragmentActivity;

public interface MapServiceProvider {

    /** Handed to a map page so it can set the map up before it opens. */
    interface ConfigSetter {
    }

    class Poi {
        public double latitude;
        public double longitude;
        public String name;
        public String address;

        public Poi() {
        }

        public Poi(double latitude, double longitude, String name) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    /** Where to navigate to. */
    class NavInfo {
        public final double latitude;
        public final double longitude;
        public final String name;

        public NavInfo(double latitude, double longitude, String name) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
        }
    }

    void navigate(FragmentActivity activity, NavInfo navInfo);
}
