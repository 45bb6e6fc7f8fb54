package app.model2;

public class TransitionConfig {
    /**
     * These state values are the phases of a transition.
     */
    public static final int stateIdle = 0;
    public static final int stateStart = 1;
    public static final int stateActive = 2;
    public static final int stateSettling = 3;
    public static final int stateFinished = 4;

    /**
     * These are start, end and offset values for position, scale, rotation, pivot and alpha.
     */
    public float offsetX;
    public float offsetY;
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public float scaleX;
    public float scaleXEnd;
    public float scaleY;
    public float startScale;
    public float endScale;

    public float rotation;

    public float pivotX;
    public float pivotY;

    public float startAlpha;
    public float endAlpha;

    /**
     * The anchor's edges and the view's height, relative to the view, and the anchor's right edge
     * after the view has moved.
     */
    public float left;
    public float right;
    public float bottom;
    public float height;
    public float endRight;
}
