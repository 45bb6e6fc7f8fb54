/*
 * Mutable pair of public ints x and y, set together at construction.
 */
package app.model3;

public class IntPair {

    public int x;
    public int y;

    public IntPair(int x, int y) {
        this.x = x;
        this.y = y;
    }

}
