/*
 * One static int shared by all pages, 0 until set.
 */
package navi;

/**
 * The navigation display mode shared by the navigation pages; 2 keeps the camera where the
 * driver put it (no zoom back to the car).
 */
public class NavMode {
    public static int mode;
}
