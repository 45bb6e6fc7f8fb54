/*
 * Dynamic proxy handler that forwards every call on the proxy, equals and hashCode included, to
 * the wrapped target by reflection.
 */
package app.poi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Passes each call of a wrapped RPC service on to the service; an exception the service throws
 * reaches the caller as itself rather than wrapped.
 */
public class RpcInvocationHandler implements InvocationHandler {

    private final Object target;

    public RpcInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // The service's own exception is rethrown as it is; a wrapper with no cause is
            // rethrown whole.
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
