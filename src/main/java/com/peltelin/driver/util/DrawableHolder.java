/*
 * Holds one Drawable reference in a public field that callers set and read directly.
 */
package com.peltelin.driver.util;

import android.graphics.drawable.Drawable;

/**
 * 持有Drawable对象
 */
public class DrawableHolder {
    public Drawable drawable;
}
