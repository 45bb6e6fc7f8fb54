/*
 * Carries an AttachResult alongside the route-plan parameters; getUrl is inherited unchanged and
 * never reads extraConfig, so it stays out of the query string.
 */
package app.navi.route;

import java.util.List;

import app.guidance.RoutePoint;
import app.navigation.AttachResult;
import navi.car.host.NavigationState;

public class RoutePlanParamWithConfig extends RoutePlanParam {
    /**
     * Public and assigned only by the constructors; it stays null if the caller passes null.
     */
    public AttachResult extraConfig;

    public RoutePlanParamWithConfig(RoutePoint from, RoutePoint to, int rp, boolean offlineMapMode, boolean frontSideOfRoad, int tunnelStatus, String port, float heading, String phoneNum, String orderStatus, int spType, boolean locShare, List<NavigationState> passNodes, AttachResult extraConfig) {
        super(from, to, rp, offlineMapMode, frontSideOfRoad, tunnelStatus, port, heading, phoneNum, orderStatus, spType, locShare, passNodes);
        this.extraConfig = extraConfig;
    }

    /**
     * Routes extraStrParams through the parent's extraParams overload, which hands it to the base
     * class, then stores the config.
     */
    public RoutePlanParamWithConfig(RoutePoint from, RoutePoint to, int rp, boolean offlineMapMode, boolean frontSideOfRoad, int tunnelStatus, String port, float heading, String phoneNum, String orderStatus, int spType, boolean locShare, List<NavigationState> passNodes, String extraStrParams, AttachResult extraConfig) {
        super(from, to, rp, offlineMapMode, frontSideOfRoad, tunnelStatus, port, heading, phoneNum, orderStatus, spType, locShare, passNodes, extraStrParams);
        this.extraConfig = extraConfig;
    }

}
