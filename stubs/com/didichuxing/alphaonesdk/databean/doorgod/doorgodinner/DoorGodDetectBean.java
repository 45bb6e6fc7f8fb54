// Stand-in for the on-device detection SDK's detected box: corners, label and probability.
package com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner;

public class DoorGodDetectBean {
    public int x1;
    public int y1;
    public int x2;
    public int y2;
    public int label;
    public float prob;
}
