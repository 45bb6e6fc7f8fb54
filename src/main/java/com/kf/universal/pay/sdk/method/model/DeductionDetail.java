/*
 * A serializable record of one deduction; its label styling comes from the nested
 * DeductionDisplayKey, which stays null unless set.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A deduction of a bill (a coupon, a card): its label, value, tag icon and page.
 */
public class DeductionDetail implements Serializable {
    public String deductionLabel;
    public String deductionValue;
    public String deductionUrl;
    public String tagIcon;
    public DeductionDisplayKey displayKey;
}
