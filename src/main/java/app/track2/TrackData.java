/*
 * Holds one track: a start and end time, a main array of map coordinates, an optional extra
 * coordinate array and an int index array. Fields are public and the accessors only read or assign
 * them.
 */
package app.track2;

import com.didi.map.outer.model.LatLng;

public class TrackData {

    public long startTime = 0;
    public long endTime = 0;

    /**
     * Stays null until setPoints runs, so readers must handle a null array as well as an empty
     * one.
     */
    public LatLng[] points = null;

    public LatLng[] extraPoints = null;

    public int[] indices = null;

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtraPoints(LatLng[] extraPoints) {
        this.extraPoints = extraPoints;
    }

    public void setIndices(int[] indices) {
        this.indices = indices;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int[] getIndices() {
        return indices;
    }

    public LatLng[] getPoints() {
        return points;
    }

    public LatLng[] getExtraPoints() {
        return extraPoints;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Stores the caller's array reference, so later edits to that array show through getPoints.
     */
    public void setPoints(LatLng[] points) {
        this.points = points;
    }
}
