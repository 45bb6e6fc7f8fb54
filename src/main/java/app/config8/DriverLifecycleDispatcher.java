/*
 * Forwards application lifecycle calls, chosen by method name, to a handler object whose class is
 * loaded reflectively by name from the application's class loader. The shared instance, built once
 * at class initialisation, creates that handler and maps each public method name of
 * ApplicationLifecycleListener to its Method. dispatch looks up the name and invokes it on the
 * handler. If the handler class can't be loaded or instantiated, every dispatch does nothing.
 */
package app.config8;

import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.peltelin.driver.app.MineTorApplication;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 分发 {@link ApplicationLifecycleListener} 生命周期回调
 */
public class DriverLifecycleDispatcher {

    public static final String HANDLER_CLASS_NAME = "LifecycleHandler";

    /**
     * {@link ApplicationLifecycleListener} 实现类的全名
     */
    public final static String LISTENER_CLASS_NAME = MineTorApplication.class.getPackage().getName() +
            ".DriverApplicationLifecycleListener";

    public final static DriverLifecycleDispatcher INSTANCE = new DriverLifecycleDispatcher();

    /**
     * 将生命周期的方法映射起来
     */
    public static Map<String, Method> loadMethods() {
        // A failed lookup leaves this map empty, and a name with several overloads keeps only the
        // last one put.
        Map<String, Method> result = new HashMap<>();
        try {
            final Class<?> listenerClass = Class.forName(ApplicationLifecycleListener.class.getName(),
                    true, MineTorApplication.getInstance().getClassLoader());
            final Method[] methods = listenerClass.getMethods();
            for (Method method : methods) {
                result.put(method.getName(), method);
            }
        } catch (Exception e) {
            String ignore = e.getLocalizedMessage();
        }
        return result;
    }

    /**
     * Returns null on any failure, such as a missing class or no accessible no-argument
     * constructor.
     */
    public static Object createHandler() {
        try {
            return Class.forName(LISTENER_CLASS_NAME, true,
                    MineTorApplication.getInstance().getClassLoader()).newInstance();
        } catch (Exception e) {
            String ignore = e.getLocalizedMessage();
            return null;
        }
    }

    public final Object handler;
    public final Map<String, Method> methods;

    public DriverLifecycleDispatcher() {
        handler = createHandler();
        methods = Collections.unmodifiableMap(loadMethods());
    }

    public final static DriverLifecycleDispatcher getInstance() {
        return INSTANCE;
    }


    /**
     * The null-handler check comes first, so without a handler even bad arguments return quietly.
     * Otherwise, fewer than one argument or an unknown name throws IllegalArgumentException.
     * Exceptions from the invoked method are swallowed.
     */
    public void dispatch(final String lifecycle, final Object... args) {
        if (handler == null) {
            return;
        }

        if (args == null || args.length < 1) {
            throw new IllegalArgumentException("Too few arguments");
        }

        if (!methods.containsKey(lifecycle)) {
            throw new IllegalArgumentException("Lifecycle " + lifecycle + " not found");
        }

        try {
            final Method method = methods.get(lifecycle);
            method.invoke(handler, args);
        } catch (Exception e) {
            String ignore = e.getLocalizedMessage();
        }
    }

}
