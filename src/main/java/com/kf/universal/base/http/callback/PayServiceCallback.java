/*
 * Receives the outcome of one pay request: either the parsed data of type T, or an Error with a
 * code and message.
 */
package com.kf.universal.base.http.callback;

import com.kf.universal.base.http.model.Error;

/**
 * A pay request's answer: the parsed data, or an error.
 */
public interface PayServiceCallback<T> {
    void onSuccess(T response);

    void onFail(Error error);
}
