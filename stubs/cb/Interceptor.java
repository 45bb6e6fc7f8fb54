// Stand-in for the hybrid container's resource interceptor contract: a chain of steps that may answer a request.
package cb;

import java.io.IOException;

import db.Request2;
import db.Response2;

/**
 * One step of the resource chain: answers the request itself or passes it on with
 * {@link Chain#proceed}.
 */
public interface Interceptor {

    Response2 intercept(Chain chain) throws IOException;

    interface Chain {
        Request2 request();

        Response2 proceed(Request2 request) throws IOException;
    }
}
