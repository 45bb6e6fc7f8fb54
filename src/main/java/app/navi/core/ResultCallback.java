/*
 * Single-method callback that receives one result of type T.
 */
package app.navi.core;

public interface ResultCallback<T> {
    void onResult(T t);
}
