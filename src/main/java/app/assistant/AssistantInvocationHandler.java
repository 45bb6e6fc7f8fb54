/*
 * Forwards every call made on a proxy to one target, which is created once from the given class
 * through its no-argument constructor. InvocationTargetException is unwrapped, so callers see the
 * target's own exception.
 */
package app.assistant;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AssistantInvocationHandler implements InvocationHandler {

    public Object target;

    public AssistantInvocationHandler(Class clazz) throws InstantiationException, IllegalAccessException {
        target = clazz.newInstance();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }


}
