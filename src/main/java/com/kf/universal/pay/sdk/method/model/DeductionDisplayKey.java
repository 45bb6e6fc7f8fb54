/*
 * A serializable style record of public fields only; colours are kept as strings, and both array
 * fields stay null unless filled.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * How a deduction's label looks: its text, text colour (or several, as a gradient), border and
 * background colours.
 */
public class DeductionDisplayKey implements Serializable {
    public String text;
    public String textColor;
    public String[] textMultiColor;
    public String borderColor;
    public String[] textBgColors;
}
