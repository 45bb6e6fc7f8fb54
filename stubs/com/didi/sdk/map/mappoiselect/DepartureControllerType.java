// Stand-in for the map POI-select SDK's departure controller versions.
package com.didi.sdk.map.mappoiselect;

public enum DepartureControllerType {
    DEPARTURE_V6
}
