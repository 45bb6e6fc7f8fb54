// Stand-in for the location SDK's application-context holder: the context the location manager was created with.
package com.didichuxing.bigdata.dp.locsdk.common.cache;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;

public class DAppContextCache {
    public static final DAppContextCache instance = new DAppContextCache();

    public Context getContext() {
        return DIDILocationManagerImpl.getAppContext();
    }
}
