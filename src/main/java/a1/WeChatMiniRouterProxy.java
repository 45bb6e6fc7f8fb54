/*
 * Router proxy that creates a new handler from the share3 package on each newInstance call, while
 * execute always throws RemoteMethodMatchException without declaring it.
 */
package a1;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import app.share3.WeChatMiniHandler;

public class WeChatMiniRouterProxy implements IRouterProxy {

    @Override
    public Object execute(Object thiz, String name, Object[] params) {
        throw sneakyThrow(new RemoteMethodMatchException());
    }

    @Override
    public Object newInstance(Context context) {
        return new WeChatMiniHandler();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape the caller with no throws
        // clause.
        throw (T) thrown;
    }
}
