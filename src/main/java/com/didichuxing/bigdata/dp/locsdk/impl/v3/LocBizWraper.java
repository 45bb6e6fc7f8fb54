/*
 * Passes a value through an ordered chain of StrategyInterceptor objects, and each one may replace
 * the value. The copy-on-write list lets interceptors be added or removed while a pass iterates
 * over its own snapshot.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class LocBizWraper<T> {
    public List<StrategyInterceptor<T>> interceptors = new CopyOnWriteArrayList<>();

    public LocBizWraper() {}

    /**
     * Stops as soon as the value is null, whether it came in null or an interceptor returned null.
     * With no interceptors, the input is returned unchanged.
     */
    public T intercept(T target) {
        for (StrategyInterceptor<T> interceptor : interceptors) {
            if (target == null) {
                break;
            }
            target = interceptor.intercept(target);
        }
        return target;
    }

    public void removeInterceptor(StrategyInterceptor interceptor) {
        if (interceptors.contains(interceptor)) {
            interceptors.remove(interceptor);
        }
    }

    /**
     * Adding an interceptor that is already present (by equals) has no effect. Interceptors run in
     * the order they were added.
     */
    public void addInterceptor(StrategyInterceptor interceptor) {
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

}
