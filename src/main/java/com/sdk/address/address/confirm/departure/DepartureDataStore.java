/*
 * Holds the state of one departure choice (address, city, two coordinates, a station, a selected
 * index, a timestamp, confirmed and enabled flags, title and subtitle) in one shared object
 * reached through getInstance. getInstance creates that object lazily under the class lock, and
 * reset swaps in a fresh one with default values. The other methods are plain getters and setters
 * with no checks.
 */
package com.sdk.address.address.confirm.departure;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.poi.StationInfo;

public class DepartureDataStore {
    public static DepartureDataStore instance;
    public String address;
    public String city;
    public LatLng departureLatLng;
    public LatLng markerLatLng;
    public StationInfo station;
    /**
     * Starts at -1, a value no list position can have, so it marks that no index has been set;
     * reset brings it back to -1.
     */
    public int selectedIndex = -1;
    public long timestamp = 0;
    public boolean confirmed = false;
    public boolean enabled = true;
    public String title = "";
    public String subtitle = "";

    public static synchronized DepartureDataStore getInstance() {
        if (instance == null) {
            instance = new DepartureDataStore();
        }
        return instance;
    }

    /**
     * Replaces the shared object instead of clearing it. Any reference taken from getInstance
     * before the call still sees the old values, while later getInstance calls see the defaults:
     * index -1, timestamp 0, not confirmed, enabled, empty title and subtitle, and null for the
     * other fields.
     */
    public static synchronized void reset() {
        instance = new DepartureDataStore();
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCity() {
        return this.city;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStation(StationInfo station) {
        this.station = station;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setMarkerLatLng(LatLng markerLatLng) {
        this.markerLatLng = markerLatLng;
    }

    public boolean isConfirmed() {
        return this.confirmed;
    }

    public void setDepartureLatLng(LatLng departureLatLng) {
        this.departureLatLng = departureLatLng;
    }

    public StationInfo getStation() {
        return this.station;
    }

    public String getAddress() {
        return this.address;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public LatLng getMarkerLatLng() {
        return this.markerLatLng;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LatLng getDepartureLatLng() {
        return this.departureLatLng;
    }
}
