package app.navigation;

/**
 * Size of a lane shape as the guidance draws it.
 */
public class ShapeSize {
}
