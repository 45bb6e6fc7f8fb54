/*
 * A single setter through which the view is handed its callbacks, typed T.
 */
package mvp;

/**
 * Base of a view bound to its presenter: the view is handed the callbacks it reports to.
 */
public interface ResultListener<T> {
    void setCallbacks(T callbacks);
}
