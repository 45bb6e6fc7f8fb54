// Stand-in for the map SDK's collision group options: the screen padding the group's markers must keep clear of.
package com.didi.map.outer.model;

import android.graphics.Rect;

public class CollisionGroupOption {
    Rect screenPadding;

    public void setScreenPadding(Rect padding) {
        this.screenPadding = padding;
    }
}
