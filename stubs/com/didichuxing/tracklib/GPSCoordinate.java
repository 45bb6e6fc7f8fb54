// Stand-in for the trip-safety tracking SDK's coordinate: its value as the host hands it in.
package com.didichuxing.tracklib;

public class GPSCoordinate {
    private final String value;

    public GPSCoordinate(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
