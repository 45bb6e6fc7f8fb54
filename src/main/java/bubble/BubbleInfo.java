package bubble;

/**
 * A bubble shown on the route.
 */
public class BubbleInfo {
}
