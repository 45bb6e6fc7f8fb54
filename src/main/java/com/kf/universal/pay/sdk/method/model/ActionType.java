/*
 * Plain data for an item's action: a type code (1 for highlighted text, 2 for a deduction), a name
 * and a URL. The private constructor keeps other classes from calling new on it.
 */
package com.kf.universal.pay.sdk.method.model;

/**
 * How an item of the pay page acts: an explanation shown as highlighted text, or a deduction.
 */
public final class ActionType {
    public static final int HIGHLIGHT_TEXT = 1;
    public static final int TYPE_DEDUCT = 2;

    public int type;
    public String name;
    public String url;

    private ActionType() {
    }
}
