/*
 * Carries three ints stored in constructor order as first, second and third; each getter returns
 * its field unchanged.
 */
package car.holder;

public class IntTripleHolder {
    public int first;
    public int second;
    public int third;
    public IntTripleHolder(int first, int second, int third) {
        this.first = first; this.second = second; this.third = third;
    }
    public int getSecond() { return second; }
    public int getThird() { return third; }
    public int getFirst() { return first; }
}
