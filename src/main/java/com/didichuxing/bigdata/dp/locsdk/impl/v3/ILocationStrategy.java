/*
 * Declares a location strategy's lifecycle (init, start, stop, destroy) and its setters for
 * timeout, delay, listener and a one-shot retrieve callback, plus a state dump into a
 * StringBuilder.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

interface ILocationStrategy {

    void setTimeout(long timeout);

    void init();

    void start();

    void dumpState(StringBuilder builder);

    void stop();

    void destroy();

    void setListener(LocationUpdateInternalListener listener);

    /**
     * set retrieve-once with a callback
     */
    void setRetrieveCallback(LocConfessor.RetrieveLocationCallback callback);

    void setDelay(long delay);
}
