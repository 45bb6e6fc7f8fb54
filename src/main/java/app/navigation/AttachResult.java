/*
 * Plain data holder that pairs a raw location with an attached point, an origin point, the
 * segment, link and point indexes and the shape offset recorded with it. It also carries
 * direction, velocity, accuracy and three timestamps. Every field is public and mutable, and
 * nothing here checks the values or ties them to one another.
 */
package app.navigation;

import com.didi.map.outer.model.LatLng;

public class AttachResult {
    public float locationAccuracy;
    public boolean isValidAttach;
    public LatLng location;
    public LatLng attached;
    public LatLng attachPoint;
    public int linkIndex;
    public LatLng originPoint;
    public int segmentIndex;
    public double shapeOffset;
    public int prePointIndex;
    public int orignalPrePointIndex;
    public float direction;
    public float velocity;
    public long localTime;
    public long preProcessTime;

    public long timeStamp;

    @Override
    public String toString() {
        // The printed label is NavigationAttachResult, not the class name, and attachPoint and
        // linkIndex are left out of the output.
        return "NavigationAttachResult{" +
                "isValidAttach=" + isValidAttach +
                ", location=" + this.location +
                ", attached=" + this.attached +
                ", originPoint=" + this.originPoint +
                ", segmentIndex=" + this.segmentIndex +
                ", shapeOffset=" + this.shapeOffset +
                ", prePointIndex=" + this.prePointIndex +
                ", orignalPrePointIndex=" + this.orignalPrePointIndex +
                ", direction=" + this.direction +
                ", velocity=" + this.velocity +
                ", localTime=" + this.localTime +
                ", preProcessTime=" + this.preProcessTime +
                ", locationAccuracy=" + this.locationAccuracy +
                ", timeStamp=" + this.timeStamp +
                '}';
    }
}
