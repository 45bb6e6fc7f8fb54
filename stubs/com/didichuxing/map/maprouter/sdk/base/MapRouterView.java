// Stand-in for the map router SDK's map view: no map engine here; its presenter keeps the trip, the stage's route and navigation state, and runs the stage's business presenter (pick-up, send-off); a stop the send-off stage passes reaches its contract (arrivedPassPoint).
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.didi.map.outer.map.MapView;

import config.NaviConfig;
import pickup.PickupPresenter;

import java.util.ArrayList;
import java.util.List;

import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

import car.holder.CarrierHolder;
import driver.sendoff.SendoffBusinessPresenter;
import event.PassengerDestinationEvent;
import navmodel.MarkerCarrier;
import nav.model.DnsRecord2;
import app.navigation.NavigationGlobal;

public class MapRouterView extends FrameLayout {

    private final RouterPresenter presenter = new RouterPresenter();

    public MapRouterView(Context context) {
        super(context);
        MapView mapView = new MapView(context);
        addView(mapView);
        presenter.mapView = mapView;
    }

    public MapRouterContract.Presenter getPresenter() {
        return presenter;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        presenter.stopBusiness();
        presenter.stopSendoff(true);
        presenter.navigating = false;
        presenter.contract = null;
    }

    /** Keeps what the serving page sets; the route is the stage contract's start, stops and end. */
    public static class RouterPresenter implements MapRouterContract.Presenter {
        public DnsRecord2 userInfo;
        public String orderId;
        public int bizType;
        public int orderStatus;
        public String appVersion;
        public TripInfo tripInfo;
        public int hhSfcType;
        public IBaseContract contract;
        public RoutePoint startPoint;
        public RoutePoint endPoint;
        public final List<PassWayPoint> passWayPoints = new ArrayList<>();
        public boolean navigating;
        public byte[] lastPushData;
        public MapView mapView;
        /** The business presenter of the current stage (pick-up), started for its contract. */
        public PickupPresenter business;

        @Override
        public void setUserInfo(DnsRecord2 userInfo) {
            this.userInfo = userInfo;
            // The signed-in driver's ticket goes with the navigation's route and traffic requests.
            NavigationGlobal.setDriverTicket(userInfo.ticket);
        }

        @Override
        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        @Override
        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        @Override
        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        @Override
        public void setTripInfo(TripInfo tripInfo) {
            this.tripInfo = tripInfo;
        }

        @Override
        public void setHHSfcType(int hhSfcType) {
            this.hhSfcType = hhSfcType;
        }

        @Override
        public void setContract(IBaseContract contract) {
            stopBusiness();
            stopSendoff(false);
            this.contract = contract;
            startPoint = contract == null ? null : contract.getStartPoint();
            endPoint = contract == null ? null : contract.getEndPoint();
            passWayPoints.clear();
            List<PassWayPoint> points = contract == null ? null : contract.getPassWayPoints();
            if (points != null) {
                passWayPoints.addAll(points);
            }
            // Only a navigating stage (pickup, send-off) starts navigation.
            navigating = contract instanceof INaviContract;
            if (navigating) {
                ((INaviContract) contract).onNaviStart();
            }
            if (contract instanceof ISendoffContract) {
                startSendoff((ISendoffContract) contract);
            }
            if (contract instanceof IPickupContract) {
                startPickup((IPickupContract) contract);
            }
        }

        /** The pick-up stage: its business presenter navigates to the pick-up point on this view's map. */
        private void startPickup(IPickupContract pickup) {
            RouterOrderView view = mapView == null ? null : new RouterOrderView(mapView, mapView);
            business = new PickupPresenter(view, orderId, bizType);
            if (view != null) {
                view.setPresenter(business);
                business.context = view.getContext();
                business.map = mapView.getMap();
                business.navContainer = view.getBottomNavContainer();
            }
            business.naviConfig = new NaviConfig.Builder().setSimulate(pickup.isSimulated()).build();
            PickupOrderInfo order = new PickupOrderInfo();
            order.orderId = orderId;
            order.startPoint = toWayPoint(startPoint);
            order.endPoint = toWayPoint(endPoint);
            for (PassWayPoint point : passWayPoints) {
                WayPoint wayPoint = new WayPoint();
                wayPoint.location = point.latLng;
                wayPoint.name = point.name;
                wayPoint.uid = point.poiId;
                order.wayPoints.add(wayPoint);
            }
            business.onStart(order);
        }

        private static WayPoint toWayPoint(RoutePoint point) {
            if (point == null) {
                return null;
            }
            WayPoint wayPoint = new WayPoint();
            wayPoint.location = point.getLocation();
            wayPoint.name = point.getName();
            wayPoint.uid = point.getPoiId();
            return wayPoint;
        }

        /** Stops the current stage's business presenter (and its navigation). */
        public void stopBusiness() {
            if (business != null) {
                business.onStop();
                business = null;
            }
        }

        @Override
        public boolean isNavigating() {
            return navigating;
        }

        @Override
        public void stopNavigation(StopNavigationCallback callback) {
            if (navigating && contract instanceof INaviContract) {
                navigating = false;
                ((INaviContract) contract).onNaviStop();
            }
            stopBusiness();
            stopSendoff(false);
            navigating = false;
            if (callback != null) {
                callback.onStopped();
            }
        }

        @Override
        public void modifyDestination(RoutePoint endPoint) {
            this.endPoint = endPoint;
            if (sendoffPresenter != null && endPoint != null) {
                sendoffPresenter.onModifyDestinationEvent(new CarrierHolder(toCarrier(endPoint)));
            }
        }

        @Override
        public void modifyPoint(PointModifyInfo info) {
            if (info == null || info.point == null) {
                return;
            }
            if (info.destination) {
                endPoint = info.point;
                if (sendoffPresenter != null) {
                    sendoffPresenter.onModifyDestinationByPassengerEvent(
                            new PassengerDestinationEvent(toCarrier(info.point), info.updateType));
                }
            } else {
                startPoint = info.point;
            }
        }

        @Override
        public void onPushData(byte[] data) {
            lastPushData = data;
        }
    
        // ---- the send-off stage: its business presenter navigates the trip to the destination ----

        public SendoffBusinessPresenter sendoffPresenter;

        /** Runs the send-off presenter on the stage's route (start, stops, end) and starts its navigation. */
        public void startSendoff(ISendoffContract contract) {
            if (mapView == null) {
                return;
            }
            StageOrderView orderView = new StageOrderView();
            sendoffPresenter = new SendoffBusinessPresenter(orderView, orderId, bizType);
            sendoffPresenter.context = mapView.getContext();
            sendoffPresenter.map = mapView.getMap();
            sendoffPresenter.navContainer = mapView;
            sendoffPresenter.naviConfig = new NaviConfig.Builder().setSimulate(contract.isSimulated()).build();
            List<RouteStop> stops = new ArrayList<>();
            List<PassWayPoint> points = contract.getPassWayPoints();
            if (points != null) {
                for (int i = 0; i < points.size(); i++) {
                    PassWayPoint point = points.get(i);
                    RouteStop stop = new RouteStop(String.valueOf(point.stopId), point.name, toOuter(point.latLng), i);
                    stop.description = point.address;
                    stops.add(stop);
                }
            }
            sendoffPresenter.onStart(new DriverRoute(toRoutePoint(contract.getStartPoint()),
                    toRoutePoint(contract.getEndPoint()), stops, contract.getExtraParams()) {
                // a stop the stage passes is handed to the contract once, as the trip's stop
                @Override
                public void markPassed(RouteStop stop) {
                    if (stop != null && !stop.passed && stop.stopSeq < passWayPoints.size()) {
                        contract.arrivedPassPoint(passWayPoints.get(stop.stopSeq));
                    }
                    super.markPassed(stop);
                }
            });
            // a stage that may start by itself asks to start its navigation now
            if (sendoffPresenter.isAutoStartableFlag()) {
                sendoffPresenter.startNav(true);
            }
        }

        /** Stops the send-off presenter: the navigation ends (with its closing broadcast unless destroyed). */
        public void stopSendoff(boolean destroyed) {
            if (sendoffPresenter != null) {
                sendoffPresenter.onNavStop(destroyed, null);
                sendoffPresenter.onStop();
                sendoffPresenter = null;
            }
        }

        private static MarkerCarrier toCarrier(RoutePoint point) {
            return new MarkerCarrier(toOuter(point.getLocation()), point.getName(), point.getPoiId());
        }

        private static RouteBase.Point toRoutePoint(RoutePoint point) {
            return point == null ? null : new RouteBase.Point(toOuter(point.getLocation()), point.getName(), point.getPoiId());
        }

        private static com.didi.map.outer.model.LatLng toOuter(com.didi.common.map.model.LatLng latLng) {
            return latLng == null ? null : new com.didi.map.outer.model.LatLng(latLng.latitude, latLng.longitude);
        }
    }

    /** The order page as a stage's presenter sees it: the navigation status, destination, tip and panel it sets. */
    public static class StageOrderView implements BaseOrderContract.OrderView {
        public boolean navigating;
        public int navStatus;
        public String destination;
        public String tipText;
        public boolean panelShown;
        public boolean msgViewEnabled;

        @Override
        public void showPanel() {
            panelShown = true;
        }

        @Override
        public void hidePanel() {
            panelShown = false;
        }

        @Override
        public void enableMsgView() {
            msgViewEnabled = true;
        }

        @Override
        public void disableMsgView() {
            msgViewEnabled = false;
        }

        @Override
        public void setDestination(String destination) {
            this.destination = destination;
        }

        @Override
        public void setNavStatus(boolean navigating, int status) {
            this.navigating = navigating;
            this.navStatus = status;
        }

        @Override
        public void updateNavView(boolean show, int status) {
            this.navStatus = status;
        }

        @Override
        public void setTipText(String text) {
            this.tipText = text;
        }

        @Override
        public com.didi.nav.sdk.ShootFragment.OrderHostView getMainView() {
            return null;
        }
    }
}
