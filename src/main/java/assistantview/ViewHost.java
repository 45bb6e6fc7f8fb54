package assistantview;

/**
 * The view that the driver's assistant window is attached to.
 */
public interface ViewHost {
}
