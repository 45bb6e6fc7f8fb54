/*
 * Public fields with no constructor or checks, so nothing here keeps progress between 0 and 1.
 */
package cache;

/**
 * A text item shown by the navigation view with its progress (0 to 1).
 */
public class NavCacheItem {
    public float progress;
    public String text;
}
