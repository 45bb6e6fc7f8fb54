package app.fence;

/**
 * Declares no members and holds no state.
 */
public final class FenceMarkerHelper {
}
