// Stand-in for the location SDK's business-state hub: keeps the state listeners and the app context; no state source feeds it here.
package com.didichuxing.bigdata.dp.locsdk.biz;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public class BizManager {
    private static final BizManager INSTANCE = new BizManager();

    private final CopyOnWriteArraySet<BizStateListener> listeners = new CopyOnWriteArraySet<>();
    private Context context;

    public static BizManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void addStateListener(BizStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeStateListener(BizStateListener listener) {
        listeners.remove(listener);
    }

    public void addListener(BizStateListener listener) {
        addStateListener(listener);
    }

    public void removeListener(BizStateListener listener) {
        removeStateListener(listener);
    }
}
