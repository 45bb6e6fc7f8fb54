// Stand-in for the location SDK's fix monitor: counts the fixes per provider and keeps the time of the last one.
package com.didichuxing.bigdata.dp.locsdk.impl.v3.monitor;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.HashMap;
import java.util.Map;

public class LocMonitorManager {
    private final Context context;
    private final Map<String, Integer> counts = new HashMap<>();
    private long lastTime;

    public LocMonitorManager(Context context) {
        this.context = context;
    }

    public synchronized void onLocation(DIDILocation location) {
        String provider = String.valueOf(location.getProvider());
        Integer n = counts.get(provider);
        counts.put(provider, n == null ? 1 : n + 1);
        lastTime = System.currentTimeMillis();
    }
}
