package scan;

/**
 * Where a camera preview draws its frames.
 */
public interface PreviewDisplay {
}
