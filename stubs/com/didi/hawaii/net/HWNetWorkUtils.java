// Stand-in for the map SDK's network state helper: the connection state from the system's active network.
package com.didi.hawaii.net;

import com.didi.hawaii.utils.HWSystem;

public class HWNetWorkUtils {
    public static final int STATE_CONNECTED = 0;
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_NONE = -2;

    /** {@link #STATE_NONE} with no connected network, {@link #STATE_UNKNOWN} with no context, else connected. */
    public static int getNetState() {
        String type = HWSystem.getNetworkType();
        if ("none".equals(type)) {
            return STATE_NONE;
        }
        return "unknown".equals(type) ? STATE_UNKNOWN : STATE_CONNECTED;
    }
}
