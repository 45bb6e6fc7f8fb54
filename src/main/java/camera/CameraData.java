package camera;

/**
 * Camera data handed to the navigation listener.
 */
public class CameraData {
}
