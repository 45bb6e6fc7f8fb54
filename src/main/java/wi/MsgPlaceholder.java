package wi;

/**
 * Marker argument for the constructor that {@link CheckerProviderImpl.InstanceHolder} calls.
 */
public final class MsgPlaceholder {
}
