/*
 * Groups the contracts of the trip details map. The view exposes its context, map view and host
 * page, and takes the presenter. The route drawer turns a start, an end and way points into a
 * route request whose outcome arrives on the callback. Presenter declares no methods.
 */
package detail;

import android.content.Context;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.HostContract;
import com.didi.nav.sdk.common.navigation.RouteRequest;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

/**
 * The trip details map: the page that holds the map, its presenter, and what draws the trip's route.
 */
public interface TravelDetailContract {

    interface Presenter {
    }

    interface DetailView {
        Context getContext();

        void setPresenter(Presenter presenter);

        MapView getMapView();

        /** The page hosting the map, or null. */
        HostContract.OrderHostView getMainView();
    }

    interface RouteDrawer {
        /** Asks for the route from start to end through the way points; the answer reaches the callback. */
        void drawRoute(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.WayPointParam> wayPoints,
                       RouteRequest.GetSingleRouteCallback callback);
    }
}
