/*
 * Three integer status constants, zero through two, as implicit static finals.
 */
package order;

public interface Status {
    int ONE = 1;
    int TWO = 2;
    int ZERO = 0;
}
