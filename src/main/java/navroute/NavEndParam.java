/*
 * Mutable holder whose two public fields callers set and read directly.
 */
package navroute;

/**
 * The navigation-end view's progress (0 to 1) and why it changed, handed to the view.
 */
public class NavEndParam {
    public float progress;
    public String reason;
}
