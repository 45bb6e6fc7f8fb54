/*
 * Adapts NaviEngine calls onto a NaviEngineImpl built in the constructor. Most calls are forwarded
 * when the engine is present, with fallbacks of -1, 0, null, false, an empty list or NG_RET_FAIL
 * otherwise. The wrapper holds host-side state: the current route, the route and navi callbacks,
 * the car listener, the GPS provider and the crossing-picture flag. The engine reads part of that
 * state back through the anonymous EngineConfigProvider handed to init. Locations only reach the
 * engine once getHostConfig has created the GPS provider.
 */
package navi.car.host;

import android.content.Context;

import androidx.annotation.NonNull;

import config.HostConfig;
import event.NaviEventListener;
import app.guidance.Route;
import naviinfo.GuideInfo;
import app.navigation.GpsLocation;
import navigation.NaviCallback;
import routing.NaviStatus;
import routing.RouteCallback;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.MonitorReporter;
import com.didi.hawiinav.core.engine.car.CarConfig;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;

import java.util.ArrayList;
import java.util.List;

public class NavigationEngineWrapper implements NaviEngine {
    
    /**
     * Returned to the engine from getEngineConfig; replaced through setCarListener.
     */
    public com.didi.hawiinav.core.engine.car.CarEngineListener carEngine = null;
    public RouteCallback routeCallback = null;
    public Route currentRoute = null;
    public NaviCallback naviCallback = null;
    public RealGpsProvider realGpsProvider = null;
    /**
     * Read by the provider's isCrossingEnlargePictureEnable each time the engine asks.
     */
    public boolean crossingEnlargePictureEnable = false;

    /**
     * Reads the wrapper's fields on every call rather than copying them, so later setter calls are
     * seen without calling init again.
     */
    public final EngineConfigProvider carEngineCallback = new EngineConfigProvider() {
        @Override
        public boolean isCrossingEnlargePictureEnable() {
            return crossingEnlargePictureEnable;
        }

        @Override
        public HostConfig getHostConfig() {
            // The GPS provider is created lazily and always gets the latest navi callback
            if (realGpsProvider == null) {
                realGpsProvider = new RealGpsProvider();
            }
            // When no navi callback has been set, the provider keeps whatever callback it was
            // given earlier.
            if (naviCallback != null) {
                realGpsProvider.setNaviCallback(naviCallback);
            }
            return realGpsProvider;
        }

        @Override
        public com.didi.hawiinav.core.engine.car.CarEngineListener getEngineConfig() {
            return carEngine;
        }
    };
    @NonNull
    public final NaviEngineImpl naviEngine;

    public NavigationEngineWrapper(Context context) {
        naviEngine = new NaviEngineImpl();
        // Field initializers have already run, so carEngineCallback is non-null when passed here.
        naviEngine.init(carEngineCallback , context);
        // routeCallback is still null at this point, so the engine receives a real callback only
        // from setRouteCallback or refreshRoute.
        naviEngine.setInfoCallback(routeCallback);
    }

    @Override
    public void sendBinary(String tag, byte[] data, long time) {
        if (naviEngine == null) {
            return;
        }
        naviEngine.sendRouteBytes(tag,data,time);
    }

    @Override
    public void SwitchToRoadType(int roadType,int source) {
        if (naviEngine != null) {
            naviEngine.switchRoadType(roadType,source);
        }
    }

    /**
     * A null route is ignored; otherwise the route is recorded before the engine applies it.
     */
    @Override
    public void updateRoute(Route route) {
        if (route == null) {
            return;
        }
        if (naviEngine == null) {
            return;
        }
        currentRoute = route;
        naviEngine.applyRoute(route);
    }

    @Override
    public Route getCurrentRoute() {
        return currentRoute;
    }

    @Override
    public String getNaviContext() {
        return naviEngine.getNaviContext();
    }

    /**
     * Returns -1 when no engine exists.
     */
    @Override
    public int getRecentlyPassedIndex() {
        return naviEngine != null ? naviEngine.getRecentlyPassedIndex() : -1;
    }

    @Override
    public boolean isNaviStarted() {
        return naviEngine != null && naviEngine.isReady();
    }

    @Override
    public void startEngine() {
        if (naviEngine != null) {
            naviEngine.startEngine();
        }
    }

    @Override
    public void setCarConfig(CarConfig carConfig) {
        if (null != naviEngine) {
            naviEngine.setEngineCallback(carConfig);
        }
    }

    /**
     * Returns an empty list rather than null, so callers can iterate without a check.
     */
    @Override
    public List<ReasonForUnreasonableRouteIconParam> getRouteIconParams(String id) {
        if (naviEngine == null) {
            return new ArrayList<ReasonForUnreasonableRouteIconParam>();
        }
        return naviEngine.getUnreasonableIcons(id);
    }

    /**
     * Changes only the local field; the engine is not told. Unlike updateRoute, it accepts null.
     */
    @Override
    public void setCurrentRoute(Route route) {
        currentRoute = route;
    }

    /**
     * The only synchronized method, locking on the wrapper. It yields false when no engine exists
     * and otherwise returns the engine's checkRoute result.
     */
    @Override
    public synchronized boolean selectRoute(Route route, boolean delayMsg, int curIndex) {
        return naviEngine != null && naviEngine.checkRoute(route, delayMsg, curIndex);
    }

    /**
     * Exceptions from startNavigation are reported through ExceptionTracker and swallowed, so a
     * failed start cannot be seen by the caller.
     */
    @Override
    public void startNavi() {
        try {
            if (naviEngine == null) {
                return;
            }
            naviEngine.startNavigation();
        } catch (Exception e) {
            tracker.ExceptionTracker.report(e);
        }
    }

    @Override
    public void sendCommand(int command, Object paramaterData) {
        if (naviEngine != null) {
            naviEngine.sendCommand(command, paramaterData);
        }
    }

    public String getRoadNameAt(long timeStamp) {
        if (naviEngine == null) {
            return null;
        }
        return naviEngine.getSegmentName(timeStamp);
    }
    
    @Override
    public void setPaused(boolean paused) {
        naviEngine.setPaused(paused);
    }

    @Override
    public void setCarListener(com.didi.hawiinav.core.engine.car.CarEngineListener listener) {
        carEngine = listener;
    }

    /**
     * Kept in the field so refreshRoute can reattach it after setting a new route.
     */
    @Override
    public void setRouteCallback(RouteCallback callback) {
        routeCallback = callback;
        if (naviEngine != null) {
            naviEngine.setInfoCallback(callback);
        }
    }

    /**
     * Only stored here; the GPS provider picks it up the next time the engine calls getHostConfig.
     */
    @Override
    public void setNaviCallback(NaviCallback callback) {
        naviCallback = callback;
    }

    @Override
    public void setNaviContext(String context) {
        if (naviEngine != null) {
            naviEngine.setNaviContext(context);
        }
    }

    @Override
    public NaviStatus getNaviStatus() {
        return naviEngine != null ? naviEngine.getEngine() : null;
    }

    /**
     * NG_RET_FAIL covers both a null route and a missing engine, so callers cannot tell the two
     * apart.
     */
    @Override
    public int getRouteIndex(Route route) {
        if (route == null) {
            return swig_hawiinav_didiConstants.NG_RET_FAIL;
        }
        
        if (naviEngine == null) {
            return swig_hawiinav_didiConstants.NG_RET_FAIL;
        }
        
        return naviEngine.getRouteIndex(route);
    }

    /**
     * Until the engine's first getHostConfig call creates the provider, each location is dropped
     * and only a log line is written.
     */
    @Override
    public void onLocationChanged(GpsLocation location, int loc_type, String source) {
        if (realGpsProvider != null) {
            realGpsProvider.dispatchLocation(location, loc_type, source);
            return;
        }
        HWLog.log("hw", "realGpsProvider == null");
    }

    @Override
    public GuideInfo queryGuideInfo(long timeStamp) {
        if (naviEngine != null) {
            return naviEngine.getNaviInfo(timeStamp);
        }
        return null;
    }

    @Override
    public void setEventListener(@NonNull NaviEventListener eventListener) {
        if (naviEngine != null) {
            naviEngine.setListener(eventListener);
        }
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        crossingEnlargePictureEnable = enable;
    }

    @Override
    public void setNeedIncreasePlayPriority(boolean incrPriority) {
        if (naviEngine != null) {
            naviEngine.setNeedIncreasePlayPriority(incrPriority);
        }
    }

    @Override
    public void setPassPointNavMode(int passPointNavMode) {
        if (naviEngine != null) {
            naviEngine.setPassPointNavMode(passPointNavMode);
        }
    }

    /**
     * After stopping, clears currentRoute so getCurrentRoute returns null.
     */
    @Override
    public void stopNavi() {
        if (naviEngine == null) {
            return;
        }
        naviEngine.stopNavi();
        currentRoute = null;
    }

    /**
     * Order: stop navigation, record the route, set it with false as the second argument, then
     * reattach routeCallback. Unlike updateRoute, it stops first and reports null inputs to
     * MonitorReporter instead of returning silently.
     */
    @Override
    public void refreshRoute(Route route) {
        if (route == null) {
            MonitorReporter.reportError("NavigationEngineWrapper:rt == null");
            return;
        }
        if (naviEngine == null) {
            MonitorReporter.reportError("NavigationEngineWrapper:this.naviEnginer == null");
            return;
        }
        naviEngine.stopNavi();
        currentRoute = route;
        naviEngine.setRoute(route, false);
        naviEngine.setInfoCallback(routeCallback);
    }

    /**
     * Falls back to 0 when no engine exists, whereas getRecentlyPassedIndex falls back to -1.
     */
    @Override
    public int getIndexByTime(long pos) {
        if(null != naviEngine) {
            return naviEngine.getIndexByTime(pos);
        }
        return 0;
    }
}
