/*
 * A process-wide singleton the confirm page writes to and reads from. Every field is a plain value
 * with a getter and a setter and no checks. reset swaps in a fresh instance rather than clearing
 * fields, so a reference obtained earlier keeps the old values while getInstance returns the new
 * one.
 */
package com.sdk.address.address.confirm.departure;

import com.didi.common.map.model.LatLng;

/**
 * What the departure pin last knew, kept across the confirm page's pin: the device point and the
 * departure point with their coordinate types, the city, whether the user confirmed, whether the
 * place came from absorbing to a recommendation, and when location updates were paused.
 * reset() drops it all.
 */
public class DepartureStore {
    private static DepartureStore instance;

    /**
     * The device point and the departure point are stored separately, each with its own
     * coordinate-type string, so the two need not share one type.
     */
    private LatLng sysLatLng;
    private String sysCoordinateType;
    private LatLng departureLatLng;
    private String departureCoordinateType;
    /**
     * -1 until setCityId is called, including on a fresh instance after reset.
     */
    private int cityId = -1;
    private boolean confirmed;
    private boolean recommendAbsorb;
    private long lastPauseTime;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DepartureStore getInstance() {
        if (instance == null) {
            instance = new DepartureStore();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = new DepartureStore();
    }

    public LatLng getSysLatLng() {
        return sysLatLng;
    }

    public void setSysLatLng(LatLng latLng) {
        sysLatLng = latLng;
    }

    public String getSysCoordinateType() {
        return sysCoordinateType;
    }

    public void setSysCoordinateType(String coordinateType) {
        sysCoordinateType = coordinateType;
    }

    public LatLng getDepartureLatLng() {
        return departureLatLng;
    }

    public void setDepartureLatLng(LatLng latLng) {
        departureLatLng = latLng;
    }

    public String getDepartureCoordinateType() {
        return departureCoordinateType;
    }

    public void setDepartureCoordinateType(String coordinateType) {
        departureCoordinateType = coordinateType;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public boolean isRecommendAbsorb() {
        return recommendAbsorb;
    }

    public void setRecommendAbsorb(boolean recommendAbsorb) {
        this.recommendAbsorb = recommendAbsorb;
    }

    public long getLastPauseTime() {
        return lastPauseTime;
    }

    public void setLastPauseTime(long time) {
        lastPauseTime = time;
    }
}
