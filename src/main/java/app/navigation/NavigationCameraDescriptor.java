/*
 * Holds one descriptor's map point, type codes and display data as public mutable fields.
 * Predicates classify it by ranges of eyeType or guideType. equals and hashCode agree on eyeType,
 * speed, weight and mapPoint, and toggleKeepHighlight both reads and updates flagB.
 */
package app.navigation;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;

public class NavigationCameraDescriptor {
    /**
     * RANGE_ values bound the eyeType window used by isEventType and isHighway. GUIDE_KIND_ names
     * repeat values (ONE, ONE_B and ONE_C are all 1), so only the number matters.
     */
    public static final int RANGE_LOW_END = 500;
    public static final int RANGE_MID = 501;
    public static final int RANGE_HIGH_END = 502;
    public static final int GUIDE_KIND_ONE_B = 1;
    public static final int GUIDE_KIND_ZERO_B = 0;
    public static final int GUIDE_KIND_ONE_C = 1;

    public static final int GUIDE_KIND_TWO_B = 2;
    public static final int GUIDE_KIND_THREE = 3;
    public static final int GUIDE_KIND_FOUR = 4;
    public static final int GUIDE_KIND_ONE = 1;
    public static final int GUIDE_KIND_TWO = 2;
    public static final int GUIDE_KIND_ZERO = 0;



    public int index;
    /**
     * Starts at -1, so a distance never assigned differs from a real zero.
     */
    public int distance =-1;
    public int eyeType;
    public int speed;

    @NonNull
    public LatLng mapPoint;
    public int weight;
    public boolean anchorCenter;
    public String fileName = "";
    public int groupId;
    public int bubbleType;
    public int direction;
    public int curDirection;
    public String describe;
    public String labelText = "";
    /**
     * Reference to another descriptor, so descriptors can form a chain; toString does not print
     * it.
     */
    public NavigationCameraDescriptor nextDescriptor;

    public boolean flagA = false;

    public boolean enabled = false;

    public boolean flagB = false;
    public boolean flagC = false;
    public String note = "";

    public int guideType = 0;

    public int category = 0;

    public boolean isGuideType() {
        // Example: guideType 3 gives true, while 1 or the default 0 gives false.
        return guideType == GUIDE_KIND_TWO_B
                || guideType == GUIDE_KIND_THREE
                || guideType == GUIDE_KIND_FOUR;
    }

    public boolean isEventType() {
        // Inclusive range 500 to 502, so a highway descriptor (exactly 502) is always an event
        // type too.
        return RANGE_LOW_END <= eyeType && eyeType <= RANGE_HIGH_END;
    }

    public boolean isLaneType() {
        // Inclusive 19 to 23, five eyeType values, disjoint from the 500 to 502 event range.
        return eyeType >= 19 && eyeType <= 23;
    }

    public boolean isHighway() {
        return RANGE_HIGH_END == eyeType;
    }

    /**
     * Identity is eyeType, speed, weight and mapPoint only; index, distance and the flags are
     * ignored. hashCode uses the same fields, so equal descriptors hash alike in hash-based
     * collections.
     */
    @Override
    public boolean equals(Object pOther) {
        if (this == pOther) return true;
        if (!(pOther instanceof NavigationCameraDescriptor)) {
            return false;
        }

        NavigationCameraDescriptor pCameraDescriptor = (NavigationCameraDescriptor) pOther;
        if (pCameraDescriptor == null)
            return false;
        // A null mapPoint on either side makes the result false; the identity check above runs
        // first, so such a descriptor still equals itself.
        if (mapPoint == null ||
                pCameraDescriptor.mapPoint == null)
            return false;

        return eyeType == pCameraDescriptor.eyeType
                && speed == pCameraDescriptor.speed
                && weight == pCameraDescriptor.weight
                && mapPoint.equals(pCameraDescriptor.mapPoint);
    }

    @Override
    public int hashCode() {
        // Multiplier 31 folds fields in order: eyeType 1, speed 2, weight 0 and a null mapPoint
        // give ((1*31+2)*31+0)*31+0 = 31713.
        int result = eyeType;
        result = 31 * result + speed;
        result = 31 * result + weight;
        result = 31 * result + (mapPoint != null ? mapPoint.hashCode() : 0);
        return result;
    }

    // Latches the highlight flag once it is set or the guide type is GUIDE_KIND_ONE
    public boolean toggleKeepHighlight() {
        // Trace: flagB false and guideType 1 sets flagB and returns true; a later guideType 0
        // still returns true because flagB is ORed in.
        boolean z = flagB || guideType == GUIDE_KIND_ONE;
        this.flagB = z;
        return z;
    }

    @Override
    public String toString() {
        // Omits labelText, note, the boolean flags, guideType, category and nextDescriptor.
        return "NavigationCameraDescriptor{" + "index=" + index + ", distance=" + distance + ", eyeType=" + eyeType + ", speed=" + speed
                + ", mapPoint=" + mapPoint + ", weight=" + weight + ", anchorCenter=" + anchorCenter + ", fileName='" + fileName
                + '\'' + ", groupId=" + groupId + ", bubbleType=" + bubbleType + ", direction=" + direction + ", curDirection="
                + curDirection + ", describe='" + describe + '\'' + '}';
    }
}
