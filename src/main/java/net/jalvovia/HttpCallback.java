/*
 * Callback that receives an HttpError on failure or an untyped response object on success.
 */
package net.jalvovia;

import com.didi.payment.base.net.HttpError;

public interface HttpCallback {

    void onFailure(HttpError error);

    void onSuccess(Object response);
}
