/*
 * Declares what a pick-up presenter offers the trip. Its getters give the start POI, via points,
 * pick-up carrier, POI and position, the page name and the elements for the best view. Its
 * callbacks cover route requests, navigation start, remaining distance, approach and render state,
 * and route info updates. This interface fixes no order for those calls.
 */
package pickup;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;

import java.util.List;

import app.navigation.RouteInfo;
import navmodel.MarkerCarrier;

/**
 * The pick-up stage: what its business presenter gives the trip (the pick-up point, the route's
 * markers and the navigation start) and is told by it.
 */
public interface PickupContract {

    interface PresenterContract {
        NaviPoi getFromPoi();

        List<DriverRouteParamReq.Point> getViaPoints();

        MarkerCarrier getPickupCarrier();

        NaviPoi getPickupPoi();

        LatLng getPickupLatLng();

        void onAvoidForward(boolean isAvoidForward);

        void addMarker(LatLng latLng, List<NavigationNodeDescriptor> wayPoints, String policyInfo);

        void initNavParamsBeforeRequest();

        void initNavParamsAfterRequest(List<NavigationNodeDescriptor> wayPoints);

        boolean checkBlocked();

        boolean isPickupScene();

        boolean redrawRouteWithNewTrack();

        String getPageName();

        void startLocalNav(boolean isAuto);

        void onStartNav(int autoStart);

        void onLeftDistanceUpdate(int leftDis);

        void onApproach(int approachType);

        void reportRenderState(int renderType, int approachType);

        void onRouteInfoUpdate(RouteInfo routeInfo);

        boolean isFarFromStart();

        boolean needIncreasePlayPriority();

        List<MapElement> getBestViewElements();

        void closeFullNav(boolean isNearDestPoint, LatLng lastPoint);

        /**
         * Returns any BaseOrderContract.Controller, such as NavigationTripController, as the base
         * contract type.
         */
        BaseOrderContract.Controller getController();
    }
}
