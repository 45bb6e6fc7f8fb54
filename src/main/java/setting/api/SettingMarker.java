package setting.api;

/**
 * Marker argument for the constructor that {@link SettingServiceImpl.InstanceHolder} calls.
 */
public final class SettingMarker {
}
