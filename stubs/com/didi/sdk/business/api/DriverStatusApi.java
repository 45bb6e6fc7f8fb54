// Stand-in for the business SDK's driver status: whether the driver serves an order, as the registered provider (META-INF/services) says; not serving without one.
package com.didi.sdk.business.api;

public class DriverStatusApi {
    private static final DriverStatusApi INSTANCE = new DriverStatusApi();

    /** Answers whether an order is being served. */
    public interface Provider {
        boolean isServing();
    }

    public static DriverStatusApi get() {
        return INSTANCE;
    }

    public boolean isServing() {
        Provider provider = BusinessApi.load(Provider.class);
        return provider != null && provider.isServing();
    }
}
