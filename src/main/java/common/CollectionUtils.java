package common;

/**
 * The empty checks of {@link util.CollectionUtils} under this package's name.
 */
public class CollectionUtils extends util.CollectionUtils {
}
