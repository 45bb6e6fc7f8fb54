package nav.model;

/**
 * A navigation request that the binder hands to its navigator.
 */
public class NaviRequest {
}
