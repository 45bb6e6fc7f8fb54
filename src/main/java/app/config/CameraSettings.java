/*
 * A mutable holder passed between a detection page and the camera controller. The constructor
 * fixes the camera, orientation and task, the page sets the optional choices, and the controller
 * overwrites size and rotation with what the camera delivers.
 */
package app.config;

import android.graphics.Rect;

/**
 * How a detection page wants its camera: which camera (state), orientation (1 portrait), frame
 * size, focus area, mirror/flip, whether frames are only taken (not active) or also recorded, the
 * video ratio and smooth (log) recording, and the task the recording belongs to. The controller
 * writes back the size and rotation the camera really gives.
 */
public class CameraSettings {
    private int state;
    private int orientation;
    /**
     * The array is kept by reference, not copied, so later changes made through it show up here.
     */
    private int[] size;
    /**
     * Null until a page sets a focus area.
     */
    private Rect focusArea;
    private boolean mirror;
    private boolean flip;
    private boolean active;
    private boolean recordable;
    private boolean smooth;
    /**
     * Starts at 1, so a page that never sets a ratio gets 1.
     */
    private float ratio = 1f;
    private String taskId;
    /**
     * Stays 0 until the controller writes the rotation the camera reports.
     */
    private int rotation;

    public CameraSettings(int state, int orientation, int[] size, String taskId) {
        this.state = state;
        this.orientation = orientation;
        this.size = size;
        this.taskId = taskId;
    }

    public int getState() {
        return state;
    }

    public int getOrientation() {
        return orientation;
    }

    public int[] getSize() {
        return size;
    }

    public void setSize(int[] size) {
        this.size = size;
    }

    public Rect getFocusArea() {
        return focusArea;
    }

    public void setFocusArea(Rect focusArea) {
        this.focusArea = focusArea;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isFlip() {
        return flip;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRecordable() {
        return recordable;
    }

    /**
     * Both flags are set together, so every call replaces both of them.
     */
    public void setActive(boolean active, boolean recordable) {
        this.active = active;
        this.recordable = recordable;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
