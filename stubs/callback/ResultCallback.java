// Stand-in for the network SDK's result callback: success with data, code and message, or failure.
package callback;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * The outcome of a request whose raw result is T and whose data is E. As an RPC callback, a
 * {@link NewBaseResult} with API code 200 hands on its data; another API code, or a failed call (-1),
 * is a failure.
 */
public interface ResultCallback<T, E> extends RpcService.Callback<T> {

    void onSuccess(E data, int code, String message);

    void onFailure(int code, String message);

    /** Takes the whole raw result; callbacks that only want data and errors leave this as is. */
    default void invoke(T result) {
    }

    @Override
    @SuppressWarnings("unchecked")
    default void onSuccess(T result) {
        invoke(result);
        if (!(result instanceof NewBaseResult)) {
            onSuccess(null, 0, null);
            return;
        }
        NewBaseResult<E> r = (NewBaseResult<E>) result;
        if (r.apiCode != 200) {
            onFailure(r.apiCode, r.apiMsg);
        } else if (r.data == null) {
            onSuccess(null, 0, r.apiMsg);
        } else {
            onSuccess(r.data.result, r.data.code, r.data.message);
        }
    }

    @Override
    default void onFailure(IOException e) {
        onFailure(-1, e.getMessage());
    }
}
