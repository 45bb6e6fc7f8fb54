/*
 * Callback contract notified of a changed Route and of each new EnlargeCalculator state.
 */
package navi.car.host;

import com.didi.hawiinav.core.engine.car.EnlargeCalculator;

import app.guidance.Route;

public interface NaviEventListener {


    void onRouteChange(Route route);

    /**
     * 状态发生改变时调用
     */
    void onStateChange(EnlargeCalculator.State newState);
}
