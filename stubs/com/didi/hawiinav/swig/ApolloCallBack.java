// Stand-in for the navigation engine's toggle callback: there is no native object, so each callback gets a distinct handle number in place of its address.
package com.didi.hawiinav.swig;

import java.util.concurrent.atomic.AtomicLong;

public class ApolloCallBack {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    private final long handle = NEXT_HANDLE.getAndIncrement();

    public ApolloToggle getToggle(byte[] toggleName) {
        return null;
    }

    public static long getCPtr(ApolloCallBack callBack) {
        return callBack == null ? 0 : callBack.handle;
    }
}
