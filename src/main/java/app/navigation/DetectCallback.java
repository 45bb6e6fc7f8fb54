/*
 * A single static int shared by every reader, zero until set.
 */
package app.navigation;

/**
 * Detection state that the passenger controller reads on arrival: with state 2 the map's scale
 * centre is left as it is.
 */
public class DetectCallback {
    public static int state;
}
