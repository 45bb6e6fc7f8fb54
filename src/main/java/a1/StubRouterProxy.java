/*
 * Router proxy whose newInstance returns a new StubService each call, while execute ignores its
 * arguments and returns null.
 */
package a1;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

public class StubRouterProxy implements IRouterProxy {

    @Override
    public Object execute(Object thiz, String name, Object[] params) {
        return null;
    }

    @Override
    public Object newInstance(Context context) {
        return new app.stub.StubService();
    }
}
