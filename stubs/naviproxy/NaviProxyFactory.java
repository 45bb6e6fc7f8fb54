// Stand-in for the navigation SDK's proxy factory: hands out a same-route navigator stand-in for a map.
package naviproxy;

import com.didi.common.map.Map;
import com.didi.common.navigation.internal.navi.SameRouteProxy;

public class NaviProxyFactory {

    public static SameRouteProxy createSameRouteProxy(Map map) {
        return new SameRouteProxy();
    }
}
