/*
 * Holds a SameRouteProxy made by NaviProxyFactory for a map and forwards the request, route points
 * and location to it. Each map vendor change replaces the proxy, and the earlier request, points
 * and location are not passed on to the new one.
 */
package nav.model;

import naviproxy.NaviProxyFactory;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.internal.navi.SameRouteProxy;

import java.util.List;

public class NaviBinder {
    public SameRouteProxy navi;

    public NaviBinder(Map map) {
        createNavi(map);
        // A null map gets no vendor listener.
        if (map != null) {
            // rebuild the navigator whenever the map vendor changes
            map.addMapVendorListener(new Map.MapVendorListener() {
                @Override
                public void onMapVendorChanged(MapVendor vendor) {
                    createNavi(map);
                }
            });
        }
    }

    public final void createNavi(Map map) {
        try {
            navi = NaviProxyFactory.createSameRouteProxy(map);
        } catch (Exception e) {
            navi = null;
        }
    }

    public SameRouteProxy getNavi() {
        return navi;
    }

    public void submitRequest(NaviRequest request) {
        if (navi != null) {
            navi.setNaviRequest(request);
        }
    }

    public void setRoutePoints(List<LatLng> points) {
        if (navi != null) {
            navi.setRoutePoints(points);
        }
    }

    public void setLocation(LatLng location) {
        if (navi != null) {
            navi.setLocation(location);
        }
    }
}
