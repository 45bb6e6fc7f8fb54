/*
 * A one-method interface, so a lambda or method reference can implement it.
 */
package iy;

/** Told of an error that the detection engine raised. */
public interface ErrorListener {
    void onError(Throwable t);
}
