/*
 * Plain holder of three public, mutable defaults set by field initializers.
 */
package c3;

public class MapDefaults {
    public boolean enabled = true;
    public int     limit   = 50;
    public float   scale   = 18f;
}
