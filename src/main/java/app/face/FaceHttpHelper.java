/*
 * Small helpers between the face gateway calls and their AbsHttpCallback: an empty query map, and
 * success or failure forwarded to the callback.
 */
package app.face;

import com.didichuxing.diface.utils.http.AbsHttpCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters and answers of the face gateway's calls.
 */
public final class FaceHttpHelper {
    /** Code of a call that got no usable answer. */
    public static final int CODE_NETWORK_ERROR = -1;

    private FaceHttpHelper() {
    }

    /** The call's query parameters: none besides its JSON body. */
    public static Map<String, Object> buildQueryParams(String json) {
        // A fresh empty map on every call, so a caller may add to it.
        return new HashMap<>();
    }

    public static <T> void notifySuccess(AbsHttpCallback<T> callback, T result) {
        // A null callback makes both notify methods do nothing.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static <T> void notifyFailure(AbsHttpCallback<T> callback, IOException e) {
        if (callback != null) {
            // Failures always carry CODE_NETWORK_ERROR with the exception's message, or null when
            // no exception is given.
            callback.onFailed(CODE_NETWORK_ERROR, e != null ? e.getMessage() : null);
        }
    }
}
