// Stand-in for the navigation SDK's proxy factory: hands out a same-route navigator stand-in for a map.
package naviproxy;

import com.didi.common.map.Map;
import com.didi.common.navigation.internal.navi.hundredfortysixebeuzzxc_2;

public class NaviProxyFactory {

    public static hundredfortysixebeuzzxc_2 createSameRouteProxy(Map map) {
        return new hundredfortysixebeuzzxc_2();
    }
}
