// Stand-in for the map router SDK's pickup-stage contract.
package com.didichuxing.map.maprouter.sdk.base;

public interface IPickupContract extends INaviContract {
    void onRouteChanged(String routeId);

    boolean isSilentMode();
}
