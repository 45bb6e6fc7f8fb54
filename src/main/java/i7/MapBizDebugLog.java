/*
 * Reports whether the Apollo toggle with the same text as debugLogKey is allowed, reading it again
 * on every call.
 */
package i7;

import com.didichuxing.apollo.sdk.Apollo;

public class MapBizDebugLog {
    public static final String debugLogKey = "map_biz_interface_debug_log";
    public static boolean isEnabled(){
        return Apollo.getToggle("map_biz_interface_debug_log").allow();
    }
}
