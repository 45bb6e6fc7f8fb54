package navi.route;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.sharetrack.entity.OrderInfo;

import distance.RouteDistanceListener;

/**
 * Contract responsible for processing route related
 * requests on the back of provided route request objects.
 *
 * @see com.didi.map.sdk.sharetrack.soso.DDNaviRouteProviderImpl
 * @see navi.route.NaviRouteProvider.RouteRequest
 * */

public interface NaviRouteProvider {

	String getNavigationTTS();

	/**
	 * Requests a route for the given request; the name is spelled as declared and implementations
	 * must match it.
	 */
	void reqestNaviRoute(RouteRequest request);

	/**
	 * Distance results go to the listener rather than being returned.
	 */
	void requestNaviRouteDistance(RouteRequest request, RouteDistanceListener listener);

	/**
	 * Plain mutable holder with no validation; callers fill whichever fields the provider needs.
	 */
	class RouteRequest {
		public int routeType;
		public String tripId;
		public String orderId;
		public LatLng origin;
		public LatLng destination;
		public String originName;
		public String destinationName;
		public long timestamp;
		public OrderInfo order;
	}

}
