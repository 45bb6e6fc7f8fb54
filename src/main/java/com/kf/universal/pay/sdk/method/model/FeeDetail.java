/*
 * A serializable, read-only fee node: its fields are set only through the four-argument
 * constructor and read through getters. Sub-fees nest as further FeeDetail objects, so a bill's
 * fees form a tree of any depth.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;
import java.util.List;

/**
 * A fee of the bill: its title, amount text, a note, and the fees it is made of.
 */
public class FeeDetail implements Serializable {
    private String title;
    private String value;
    private String desc;
    /**
     * Null after the no-argument constructor; the constructor stores the given list itself rather
     * than a copy.
     */
    private List<FeeDetail> subFeeDetails;

    public FeeDetail() {
    }

    public FeeDetail(String title, String value, String desc, List<FeeDetail> subFeeDetails) {
        this.title = title;
        this.value = value;
        this.desc = desc;
        this.subFeeDetails = subFeeDetails;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    public List<FeeDetail> getSubFeeDetails() {
        return subFeeDetails;
    }
}
