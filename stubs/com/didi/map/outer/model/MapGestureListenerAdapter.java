// Stand-in for the map SDK's gesture listener adapter: every callback does nothing and consumes nothing.
package com.didi.map.outer.model;

public class MapGestureListenerAdapter implements GestureListener {
    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        return false;
    }

    @Override
    public boolean onScroll(float dx, float dy) {
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean onFling(float vx, float vy) {
        return false;
    }

    @Override
    public void onMapStable() {
    }
}
