/*
 * Walks a list of interceptors one step per proceed call: each call builds a chain pointing one
 * past the current index and hands it to the interceptor at that index, so calling proceed on that
 * chain runs the next one.
 */
package push.dispatch;

import android.content.Context;

import java.util.List;

public class InterceptorChain implements Interceptor2.Chain {

    public int index;
    public PushMessage message;
    public List<Interceptor2> interceptors;
    public Context context;

    public InterceptorChain(Context context, PushMessage message, List<Interceptor2> interceptors, int index) {
        this.context = context;
        this.message = message;
        this.interceptors = interceptors;
        this.index = index;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void proceed(PushMessage message) {
        // Proceeding past the last interceptor fails, so the final interceptor must not call
        // proceed.
        if (index >= this.interceptors.size()) {
            throw new AssertionError();
        }

        Interceptor2.Chain chain = new InterceptorChain(context, message, interceptors, index + 1);
        Interceptor2 interceptor = interceptors.get(index);
        interceptor.intercept(chain);
    }

    @Override
    public PushMessage getMessage() {
        return message;
    }

}
