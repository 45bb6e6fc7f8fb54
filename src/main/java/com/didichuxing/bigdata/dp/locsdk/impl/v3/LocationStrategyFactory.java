/*
 * Chooses the location strategy: the degrade strategy when isInDegrade is set, otherwise the
 * normal strategy. The factory is a single instance that is created lazily when getInstance is
 * first called.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;

public class LocationStrategyFactory {

    /**
     * locType only changes the log text; the strategy chosen depends on isInDegrade alone.
     */
    public ILocationStrategy createStrategy(Context context, int locType, boolean isInDegrade) {
        // locType 0 is WGS84, anything else GCJ02
        LogHelper.log("create location strategy loc type :" + (locType == 0 ? "wgs84" : "gcj02") + ", isInDegrade:" + isInDegrade);
        if (isInDegrade) {
            return new DIDILocationDegradeStrategy(context);
        }
        return new DIDILocationStrategy(context);
    }

    public static class SingletonHolder {
        public static LocationStrategyFactory instance = new LocationStrategyFactory();

        private SingletonHolder() {}
    }

    public static LocationStrategyFactory getInstance() {
        return LocationStrategyFactory.SingletonHolder.instance;
    }

    private LocationStrategyFactory() {
    }
}
