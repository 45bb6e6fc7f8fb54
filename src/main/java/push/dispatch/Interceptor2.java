/*
 * Each step reads the context and the message from the chain and passes on a message, possibly a
 * new one, through proceed.
 */
package push.dispatch;

import android.content.Context;

/**
 * One step of the push dispatch chain: it handles the message, then hands it on with
 * {@link Chain#proceed} or drops it by not proceeding.
 */
public interface Interceptor2 {

    void intercept(Chain chain);

    interface Chain {
        Context getContext();

        PushMessage getMessage();

        void proceed(PushMessage message);
    }
}
