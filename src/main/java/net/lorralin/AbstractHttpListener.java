package net.lorralin;

import com.didichuxing.tracklib.component.http.ErrorBean;

/**
 * Default failure handling for HttpListener; subclasses only have to implement onSuccess.
 */
public abstract class AbstractHttpListener<V> implements HttpListener<V> {
    public static final String LISTENER_TAG = "SuccessHttpListener";

    public AbstractHttpListener() {
    }

    @Override
    public void onHttpFailure(ErrorBean err) {
        // The failure text is built but not reported anywhere
        new StringBuilder().append("[onHttpFailure] ").append(err);
    }
}
