/*
 * Wraps a lazily created CarEngine behind null checks, so each call does nothing or returns a
 * fallback value until an engine exists. The required order is init, which builds a fresh
 * NaviDataHelper from the host and context, then startNavigation. On first use startNavigation
 * creates the engine from that helper, and on every start it pushes the listener, engine config
 * and host config before starting the route. stopNavigation stops the engine without discarding
 * it, so later starts reuse the same engine.
 */
package navi.car.host;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.core.engine.car.CarConfig;
import com.didi.hawiinav.core.engine.car.CarEngine;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;

import listener.NaviListener;
import naviinfo.NaviInfo;
import navigation.InfoCallback;
import app.navigation2.NaviEngine;
import passpoint.PassPointSettings;
import app.guidance.Route;

import java.util.ArrayList;
import java.util.List;

public class NaviController {
    public CarEngine engine;
    public NaviDataHelper helper;
    public NaviListener listener;
    /**
     * Kept here so it can be applied to an engine created later as well as to one that already
     * exists.
     */
    public CarConfig engineCallback = null;

    public boolean isReady() {
        if (engine != null) {
            return engine.isReady();
        }
        return false;
    }

    /**
     * 提交路线给引擎
     */
    public synchronized int submitRoute(Route data) {
        // Stays at the engine failure code when no engine exists, so a submission made before
        // startNavigation reports failure.
        int ret = swig_hawiinav_didiConstants.NG_RET_FAIL;
        if (engine != null) {
            ret = engine.submitRoute(data);
        }
        return ret;
    }

    public void setPlayPriority(boolean needIncreasePlayPriority) {
        if (engine != null) {
            engine.setNeedIncreasePlayPriority(needIncreasePlayPriority);
        }
    }

    public NaviInfo getNaviInfo(long routeIndex) {
        if (engine != null) {
            return engine.getRouteProgress(routeIndex);
        }
        return null;
    }

    /**
     * A new listener reaches the engine only in startNavigation; an engine that already exists is
     * not given it here.
     */
    public void setListener(@NonNull NaviListener listener) {
        this.listener = listener;
        if (this.helper != null) {
            this.helper.setListener(listener);
        }
    }

    public void setPaused(boolean paused) {
        if (engine != null) engine.setPaused(paused);
    }

    public synchronized void stopNavigation() {
        if (this.engine != null) {
            HWLog.log("navsdk", "stop nav ,this:" + this.toString());
            this.engine.stopNavi();
        }
    }

    public synchronized void sendCommand(int cmdType, Object cmdContext) {
        if (engine != null) {
            engine.sendCommand(cmdType, cmdContext);
        }
    }

    public synchronized void startNavigation(Route route, boolean needGuidance) {
        HWLog.log("navsdk", "startNav ,this:" + this.toString());
        // helper must already be set by init, because it is dereferenced here and handed to the
        // new engine.
        if (this.engine == null) {
            this.engine = new CarEngine(this.helper);
            this.engine.setCarConfig(this.engineCallback);
        }
        // These setters run on every start, so listener and config changes made since the last
        // start take effect; the car config is set only at creation or through setEngineCallback.
        this.engine.setListener(this.listener);
        this.engine.setEngineConfig(this.helper.getEngineConfig());
        this.engine.setHostConfig(helper.getHostConfig());
        this.engine.startRoute(route);
    }

    public void resetRoute() {
        if (engine != null) {
            engine.reset();
        }
    }

    public void setPassPointNavMode(int mode) {
        HWLog.log("hw", "setPassPointNavMode to " + mode);
        // This writes a static field, so the mode applies globally and is set even when no engine
        // exists.
        PassPointSettings.mode = mode;
    }

    public String getSegmentName(long currentIndex) {
        return engine == null ? null : engine.getRouteName(currentIndex);
    }

    public int getPassedIndex() {
        // -1 is returned when there is no engine yet.
        return engine != null ? engine.getRecentlyPassedIndex() : -1;
    }

    public synchronized List<ReasonForUnreasonableRouteIconParam> getUnreasonableIcons(String routeId) {
        if (engine == null) {
            // Returns a new empty list rather than null when no engine exists.
            return new ArrayList<>();
        }
        return engine.getUnreasonableIcons(routeId);
    }

    /**
     * 刷新一个路线数据给引擎(非提交)
     */
    public synchronized void refreshRoute(Route data) {
        if (engine != null) {
            engine.refreshRoute(data);
        }
    }

    /**
     * 检验路线
     */
    public synchronized boolean checkRoute(Route route, boolean onlyFront, int offset) {
        // Short-circuits to false without an engine, so no route is reported valid before
        // startNavigation.
        return (engine != null) && engine.checkRoute(route, onlyFront, offset);
    }

    public void setInfoCallback(InfoCallback callback) {
        if (engine != null) {
            engine.setInfoCallback(callback);
        }
    }

    public synchronized void init(NaviHost host, Context context) {
        // Each call replaces the helper; an engine built earlier keeps the helper it was
        // constructed with.
        this.helper = new NaviDataHelper();
        this.helper.init(host, context);
    }

    public NaviEngine getEngine() {
        return engine != null ? engine.getEngine() : null;
    }

    public void switchRoadType(int from, int to) {
        if (engine != null) {
            engine.SwitchToRoadType(from, to);
        }
    }


    public void setEngineCallback(CarConfig engineCallback) {
        this.engineCallback = engineCallback;
        if (engine != null) {
            engine.setCarConfig(engineCallback);
        }
    }

    public int getRouteStatus(long routeIndex) {
        if (engine != null) {
            return engine.getRouteStatus(routeIndex);
        }
        return 0;
    }

    public void advancePassPoint() {
        try {
            if (engine != null) {
                engine.advancePassPoint();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getNaviContext() {
        if (engine != null) return engine.getNaviContext();
        return "";
    }

    public void setTag(String tag) {
        if (engine != null) engine.setTag(tag);
    }

    public synchronized void sendRouteBytes(String routeId, byte[] data, long version) {
        if (engine != null) {
            engine.sendRouteBytes(routeId, data, version);
        }
    }
}
