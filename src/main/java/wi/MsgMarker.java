package wi;

/**
 * Marker argument for the constructor that {@link MsgApiServiceImpl.InstanceHolder} calls.
 */
public final class MsgMarker {
}
