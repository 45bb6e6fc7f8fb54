/*
 * Plain holder for one action's fields; copyFrom and toString use only pointIndex and
 * actionLength, so the other seven fields are neither copied nor printed.
 */
package app.navigation3;

public class ActionInfo {
    public int actionType;
    public int actionCode;
    public float actionScore;
    public double actionTime;
    public int pointIndex;
    public int actionFlag;
    public int actionLength;
    public int actionDistance;
    public int actionIndex;

    // Copies only the point index and the action length.
    public void copyFrom(ActionInfo actionInfo) {
        this.pointIndex = actionInfo.pointIndex;
        this.actionLength = actionInfo.actionLength;
    }

    @Override
    public String toString() {
        return "[pointIndex:" + this.pointIndex + ",actionLength:" + this.actionLength + "]";
    }
}
