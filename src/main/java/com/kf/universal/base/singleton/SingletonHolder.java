/*
 * Keeps one instance per class, built by reflection through its no-argument constructor on the
 * first getInstance. A lock on the class object covers both methods, so two threads never build
 * the same class twice. removeInstance drops an instance, so the next request builds a new one.
 */
package com.kf.universal.base.singleton;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance per class, made with its no-argument constructor (private ones too) on first use.
 */
public final class SingletonHolder {

    /**
     * Plain HashMap; every access happens under the class lock.
     */
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private SingletonHolder() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                // Only a no-argument constructor works. A class without one, an abstract class or
                // an inner class fails here with IllegalStateException.
                Constructor<T> constructor = type.getDeclaredConstructor();
                // setAccessible allows private constructors, so singleton classes can keep theirs
                // private.
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            // Stored only after construction succeeds; a failed attempt leaves nothing and is
            // retried on the next call.
            INSTANCES.put(type, instance);
        }
        return (T) instance;
    }

    public static synchronized void removeInstance(Class<?> type) {
        // Removing an absent class is a no-op.
        INSTANCES.remove(type);
    }
}
