// Stand-in for the navigation engine's traffic camera on the route (handed on as is; no fields are read).
package navengine;

public class CameraEvent {
}
