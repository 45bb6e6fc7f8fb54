/*
 * Declares a single-method callback that receives integer x and y coordinates.
 */
package d70;

public interface PositionListener {
    void onPositionChanged(int x, int y);
}
