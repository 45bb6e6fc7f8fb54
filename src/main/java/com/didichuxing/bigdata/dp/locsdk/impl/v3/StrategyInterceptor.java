/*
 * Generic one-method interface whose implementations transform a value of type T, or drop it.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * One step of a LocBizWraper chain: gets the output of the step before it and returns what the
 * next step gets; null ends the chain.
 */
public interface StrategyInterceptor<T> {
    T intercept(T target);
}
