/*
 * Router proxy that builds a new DMessageCenterDataGenerator on each newInstance call and rejects
 * every execute call by throwing RemoteMethodMatchException without declaring it.
 */
package a1;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.sdk.foundation.push.thirdparty.DMessageCenterDataGenerator;

public class DataGeneratorRouterProxy implements IRouterProxy {

    @Override
    public Object execute(Object thiz, String name, Object[] params) {
        // Writing throw before the call lets the compiler accept that the method ends here with no
        // return value.
        throw sneakyThrow(new RemoteMethodMatchException());
    }

    @Override
    public Object newInstance(Context context) {
        return new DMessageCenterDataGenerator();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
