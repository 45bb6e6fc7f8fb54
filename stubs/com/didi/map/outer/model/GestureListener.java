// Stand-in for the map SDK's gesture listener: the map tells it of touches on the map view.
package com.didi.map.outer.model;

public interface GestureListener {
    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    boolean onScroll(float dx, float dy);

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onLongPress(float x, float y);

    boolean onFling(float vx, float vy);

    void onMapStable();
}
