/*
 * Creates the navigation components: SDK bridge, navigation controller, map controller, route
 * handle and view helper. Implementations are registered per nav type with ModuleManager, which
 * picks one factory and forwards each create call to it.
 */
package app.navi.module;

import app.navi.map.MapController;
import app.navi.map.NaviView;
import app.navi.route.RouteHandle;
import app.navigation.NavConstants;
import app.navigation.NaviController;
import app.navigation.RouteInfo;

import android.content.Context;

public interface ModuleFactory {
    NavConstants createSdkBridge(Context context);

    NaviController createNaviController(Context context);

    MapController createMapController(Context context);

    RouteHandle createRouteHandle(RouteInfo routeInfo);

    NaviView createViewHelper(Context context);
}
