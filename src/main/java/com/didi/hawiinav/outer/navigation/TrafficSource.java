package com.didi.hawiinav.outer.navigation;

import com.didi.navi.outer.json.TrafficData;

/**
 * Where route traffic comes from: pulled by polling, or pushed by the server.
 */
public interface TrafficSource {

    /** Told about traffic from either source. */
    interface Callback {
        /** Traffic pulled by a poll (null when the poll got none). */
        void onTrafficPulled(TrafficData traffic);

        /** No pushed traffic came in time: polling has to take over. */
        void onPushUnavailable();

        /** A pushed traffic packet; answers whether it was used. */
        boolean onPushData(long time, byte[] data);
    }
}
