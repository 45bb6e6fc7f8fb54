/*
 * Mutable record for one electronic eye along a route, with text and risk fields that default to
 * empty or zero. Equality depends on only six fields: bubbleType, groupId, eyeType, speed,
 * mapPoint and isHighRisk, so index, distance, weight, describe and the remaining risk fields
 * never affect it.
 */
package app.navigation3;

import com.didi.map.outer.model.LatLng;

public class ElectronicEyeInfo {
    public int index;
    public String describe = "";
    public int distance;
    public int eyeType;
    public int speed;
    public LatLng mapPoint;
    public int weight;
    public int groupId;
    public int bubbleType;
    public boolean isFlagged = false;
    public boolean isHighRisk = false;
    public boolean isSpeedSection = false;
    public int riskType = 0;
    public int riskLevel = 0;
    public String riskTypeName = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ElectronicEyeInfo)) {
            return false;
        }
        ElectronicEyeInfo electronicEyeInfo = (ElectronicEyeInfo) obj;
        // This side's mapPoint is dereferenced directly, so it must be non-null here; a null
        // mapPoint on the other object is passed to LatLng.equals, which then decides.
        return this.bubbleType == electronicEyeInfo.bubbleType && this.groupId == electronicEyeInfo.groupId && this.eyeType == electronicEyeInfo.eyeType && this.speed == electronicEyeInfo.speed && this.mapPoint.equals(electronicEyeInfo.mapPoint) && this.isHighRisk == electronicEyeInfo.isHighRisk;
    }

    @Override
    public String toString() {
        return "NavElectronicEye{index=" + this.index + ", distance=" + this.distance + ", eyeType=" + this.eyeType + ", speed=" + this.speed + ", mapPoint=" + this.mapPoint + ", weight=" + this.weight + ", groupId=" + this.groupId + ", bubbleType=" + this.bubbleType + ", describe='" + this.describe + ", isHighRisk=" + this.isHighRisk + ", isSpeedSection=" + this.isSpeedSection + ", riskType=" + this.riskType + ", riskLevel=" + this.riskLevel + ", riskTypeName=" + this.riskTypeName + "'}";
    }
}
