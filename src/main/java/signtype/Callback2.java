/*
 * Generic two-outcome callback that gets a typed result on success, or the IOException on failure.
 */
package signtype;

import java.io.IOException;

public interface Callback2<T> {
    void onSuccess(T result);
    void onFailure(IOException e);
}
