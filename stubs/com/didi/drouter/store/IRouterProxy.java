// Stand-in for the router SDK's proxy of a registered class: makes its instance for the router (servicelocator.ServiceLocator finds the proxies listed in META-INF/services).
package com.didi.drouter.store;

import android.content.Context;

public interface IRouterProxy {

    /** Calls the named method of the instance for a remote caller. */
    Object execute(Object thiz, String name, Object[] params);

    /** A new instance of the class that this proxy stands for. */
    Object newInstance(Context context);

    /** No method of the instance matches the remote call. */
    class RemoteMethodMatchException extends Exception {
    }
}
