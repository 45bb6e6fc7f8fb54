// Stand-in for the map SDK's car locator (the renderer's own car icon): its visibility, level, navigation mode, icon, following and position are kept as state; nothing is drawn.
package com.didi.map.outer.model;

public class CarLocator {
    private boolean visible = true;
    private int displayLevel;
    private int naviMode;
    private BitmapDescriptor icon;
    private boolean following = true;
    private LatLng position;
    private float rotation;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDisplayLevel(int level) {
        this.displayLevel = level;
    }

    /** 2 follows the car, 0 leaves the camera free. */
    public void setNaviMode(int mode) {
        this.naviMode = mode;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public void updatePosition(LatLng position, float rotation) {
        this.position = position;
        this.rotation = rotation;
    }

    /** Moves the car and shows or hides it in one step. */
    public void update(boolean visible, LatLng position, float rotation) {
        this.visible = visible;
        updatePosition(position, rotation);
    }
}
