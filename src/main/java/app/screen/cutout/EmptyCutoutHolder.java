/*
 * Declares an empty final class with no members.
 */
package app.screen.cutout;

public final class EmptyCutoutHolder {

}
