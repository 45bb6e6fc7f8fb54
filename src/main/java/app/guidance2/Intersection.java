package app.guidance2;

/**
 * An intersection of a route.
 */
public class Intersection {
    public int mode;
}
