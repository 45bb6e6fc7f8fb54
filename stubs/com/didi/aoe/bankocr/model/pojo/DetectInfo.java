// Stand-in for the bank-card OCR SDK's detection: what was found (label 1 number, 2 expiry date), how sure it is and its box.
package com.didi.aoe.bankocr.model.pojo;

public class DetectInfo {
    private final int label;
    private final float conf;
    private final float xmin;
    private final float ymin;
    private final float xmax;
    private final float ymax;

    public DetectInfo(int label, float conf) {
        this(label, conf, 0, 0, 0, 0);
    }

    public DetectInfo(int label, float conf, float xmin, float ymin, float xmax, float ymax) {
        this.label = label;
        this.conf = conf;
        this.xmin = xmin;
        this.ymin = ymin;
        this.xmax = xmax;
        this.ymax = ymax;
    }

    public int getLabel() {
        return label;
    }

    public float getConf() {
        return conf;
    }

    public float getXmin() {
        return xmin;
    }

    public float getYmin() {
        return ymin;
    }

    public float getXmax() {
        return xmax;
    }

    public float getYmax() {
        return ymax;
    }

    /** The box has an area. */
    public boolean sizeVaild() {
        return xmax > xmin && ymax > ymin;
    }
}
