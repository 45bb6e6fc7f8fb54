package maputil;

/**
 * The style of a marker that {@code y4.MarkerOptions} carries; no members are read from it.
 */
public class VersionUtil {
}
