// Stand-in for the message SDK's entry: remembers the application it was started with.
package com.didi.sdk.business.api;

import android.app.Application;

public class MsgSdk {
    private static final MsgSdk INSTANCE = new MsgSdk();
    private volatile Application application;

    public static MsgSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
