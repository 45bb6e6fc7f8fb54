package navigation;

/**
 * Moves a detection flow between its pages; handed to the flow's views.
 */
public interface Navigator {
}
