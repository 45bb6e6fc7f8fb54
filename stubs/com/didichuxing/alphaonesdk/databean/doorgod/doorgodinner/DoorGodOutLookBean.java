// Stand-in for the on-device detection SDK's outlook scores: probability the door is closed and that the scene is dark.
package com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner;

public class DoorGodOutLookBean {
    public float prob_closedoor;
    public float prob_dark;
}
