/*
 * Holds two final references of independent generic types and prints them as (first, second).
 */
package app.sensor2;

public class DecisionResult<A, B> {
    public final A first;
    public final B second;

    public DecisionResult(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
