/*
 * The constructor sets all three values and the getters only return them. The fields are public
 * and not final, so callers can still change them afterwards. A rotation of 3 means three quarter
 * turns, which is 270 degrees.
 */
package camera;

/**
 * How the camera is set up for recording: whether the picture is landscape, its rotation (0 to 3,
 * in quarter turns) and the scale from the preview size to the recorded size.
 */
public class CameraConfig {
    public boolean landscape;
    public int rotation;
    public float ratio;

    public CameraConfig(boolean landscape, int rotation, float ratio) {
        this.landscape = landscape;
        this.rotation = rotation;
        this.ratio = ratio;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public int getRotation() {
        return rotation;
    }

    public float getRatio() {
        return ratio;
    }
}
