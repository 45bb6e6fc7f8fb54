// Stand-in for the detection SDK's callback type as navigation and card readers take it; they only hand it on.
package callback;

/**
 * A detection listener that is passed on to the component doing the detection.
 */
public interface DetectCallback {
}
