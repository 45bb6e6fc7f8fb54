/*
 * An immutable value object. The constructor takes left, right, top, bottom, not Android's left,
 * top, right, bottom order.
 */
package com.didi.nav.sdk.common.test;

/**
 * Posted in test mode when the navigation map's line margins change.
 */
public class LineMarginsEvent {
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    public LineMarginsEvent(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
