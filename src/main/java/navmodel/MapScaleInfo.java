/*
 * Mutable data holder whose two public fields callers read and write directly.
 */
package navmodel;

/**
 * The map scale to show in the navigation view, with the event that set it (0 hides the scale).
 */
public class MapScaleInfo {
    public float scale;
    public String source;
}
