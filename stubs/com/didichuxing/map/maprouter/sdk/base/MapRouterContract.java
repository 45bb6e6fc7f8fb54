// Stand-in for the map router SDK's contract: the presenter a serving map drives (trip data, stage contract, navigation).
package com.didichuxing.map.maprouter.sdk.base;

import nav.model.DnsRecord2;

public interface MapRouterContract {

    interface Presenter {
        void setUserInfo(DnsRecord2 userInfo);

        void setOrderId(String orderId);

        void setBizType(int bizType);

        void setOrderStatus(int orderStatus);

        void setAppVersion(String appVersion);

        void setTripInfo(TripInfo tripInfo);

        void setHHSfcType(int hhSfcType);

        void setContract(IBaseContract contract);

        boolean isNavigating();

        void stopNavigation(StopNavigationCallback callback);

        void modifyDestination(RoutePoint endPoint);

        void modifyPoint(PointModifyInfo info);

        void onPushData(byte[] data);
    }
}
