/*
 * Callback contract delivering either a typed success value or an ErrorBean failure.
 */
package net.lorralin;

import com.didichuxing.tracklib.component.http.ErrorBean;

public interface HttpListener<V> {
    void onSuccess(V v);

    void onHttpFailure(ErrorBean error);
}
