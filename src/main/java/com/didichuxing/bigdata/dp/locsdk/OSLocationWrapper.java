/*
 * Holds an OS Location together with an optional VDR location, a timestamp and a status, each of
 * which can be read and replaced through its own accessor. SOURCE_VDR and SOURCE_OS give the two
 * sources the ints 0 and 1.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import com.didi.vdr.entity.DidiVDRLocation;

public class OSLocationWrapper {
    public Location osLocation;
    public DidiVDRLocation vdrLocation;
    public long timestamp;
    /**
     * -1 stands until setStatus is called.
     */
    public int status = -1;
    public static final int SOURCE_VDR = 0;
    public static final int SOURCE_OS = 1;

    /**
     * The VDR location starts null and is filled only through setVdrLocation.
     */
    public OSLocationWrapper(Location osLoc, long timestamp) {
        this.osLocation = osLoc;
        this.timestamp = timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setVdrLocation(DidiVDRLocation vloc) {
        this.vdrLocation = vloc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Location getOsLocation() {
        return osLocation;
    }

    public DidiVDRLocation getVdrLocation() {
        return vdrLocation;
    }

    public void setOsLocation(Location location) {
        this.osLocation = location;
    }

    public int getStatus() {
        return status;
    }
}
