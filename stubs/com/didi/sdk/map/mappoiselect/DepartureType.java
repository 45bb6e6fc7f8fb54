// Stand-in for the map POI-select SDK's departure scene kinds.
package com.didi.sdk.map.mappoiselect;

public enum DepartureType {
    DEPARTURE_DEFAULT,
    DEPARTURE_CONFIRM
}
