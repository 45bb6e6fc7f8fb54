/*
 * Wraps an object in a dynamic proxy that runs every interface call while it holds a
 * ReentrantLock. createProxy gives each proxy its own lock. createProxyWithLock lets several
 * proxies share one lock, so calls across all of them exclude each other. The proxy covers only
 * the interfaces that the target's own class lists as implemented, so T must be one of them or the
 * cast fails at the caller.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.locks.ReentrantLock;

public class LockingProxyFactory {
    public static <T> T createProxy(@NonNull T target) {
        ReentrantLock lock = new ReentrantLock();
        return createProxyWithLock(target, lock);
    }

    public static <T> T createProxyWithLock(@NonNull T target, @NonNull ReentrantLock lock) {
        Utils.logDebug("Proxy createProxyWithLock: " + target.getClass().getName() + ", lock: " + lock);

        Class<?> clazz = target.getClass();
        return (T) Proxy.newProxyInstance(
                clazz.getClassLoader(),
                clazz.getInterfaces(),
                new LockingInvocationHandler(target, lock));
    }

    public static class LockingInvocationHandler implements InvocationHandler {

        public final Object target;
        public final ReentrantLock lock;

        public LockingInvocationHandler(@NonNull Object target, @NonNull ReentrantLock lock) {
            this.target = target;
            this.lock = lock;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] args) {
            Object ret = null;

            // Taken before the try so that unlock in finally runs only after a successful lock; a
            // reentrant lock lets a thread that already holds it call through the proxy again
            // without deadlock.
            lock.lock();
            try {
                ret = method.invoke(target, args);
                Utils.logDebug("Proxy " + Thread.currentThread() + ", invoke: " + method.getName() + ", result:" + ret);
            } catch (Exception e) {
                Utils.logToAll("LockingProxyFactory, invoke: " + method.getName() + ", e:" + e.getMessage());
                e.printStackTrace();
                return null;
            } finally {
                lock.unlock();
            }

            return ret;
        }
    }
}
