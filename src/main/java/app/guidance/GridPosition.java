/*
 * Holds a grid row and column pair, both starting at zero.
 */
package app.guidance;

public class GridPosition {

    /**
     * 网格行列，默认值为0
     */
    public int row = 0;
    public int col = 0;

}
