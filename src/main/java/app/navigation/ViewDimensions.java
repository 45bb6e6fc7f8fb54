/*
 * Mutable set of size and spacing values, all zero until assigned.
 */
package app.navigation;

public class ViewDimensions {
    public float ratio;
    public double scale;
    public int height;
    public int width;
    public int depth;
    public int padding;
    public int margin;
}
