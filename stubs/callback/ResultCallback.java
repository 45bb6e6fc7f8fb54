// Stand-in for the network SDK's result callback: success with data, code and message, or failure.
package callback;

/**
 * The outcome of a request whose raw result is T and whose data is E.
 */
public interface ResultCallback<T, E> {

    void onSuccess(E data, int code, String message);

    void onFailure(int code, String message);

    /** Takes the whole raw result; callbacks that only want data and errors leave this as is. */
    default void invoke(T result) {
    }
}
