// Stand-in for the map router SDK's map view: no map engine here; its presenter keeps the trip, the stage's route and navigation state.
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import nav.model.DnsRecord2;

public class MapRouterView extends FrameLayout {

    private final RouterPresenter presenter = new RouterPresenter();

    public MapRouterView(Context context) {
        super(context);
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

        @Override
        public void setUserInfo(DnsRecord2 userInfo) {
            this.userInfo = userInfo;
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
            navigating = false;
            if (callback != null) {
                callback.onStopped();
            }
        }

        @Override
        public void modifyDestination(RoutePoint endPoint) {
            this.endPoint = endPoint;
        }

        @Override
        public void modifyPoint(PointModifyInfo info) {
            if (info == null || info.point == null) {
                return;
            }
            if (info.destination) {
                endPoint = info.point;
            } else {
                startPoint = info.point;
            }
        }

        @Override
        public void onPushData(byte[] data) {
            lastPushData = data;
        }
    }
}
