/*
 * Three integer mode constants, zero through two, as implicit static finals.
 */
package order;

public interface Mode {
    int ONE = 1;
    int TWO = 2;
    int ZERO = 0;
}
