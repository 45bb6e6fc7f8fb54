/*
 * Base for a traffic-light producer that forwards distance and update data to one registered
 * callback, and drops them while no callback is set.
 */
package com.didi.hawiinav.light;

import callback.TrafficLightCallback;
import model.TrafficLightUpdate;

public abstract class AbstractTrafficLightSource {
    public TrafficLightCallback listener;
    public int state;

    public AbstractTrafficLightSource() {
        listener = null;
        state = 0;
    }

    public void notifyListener(int distance, TrafficLightUpdate data) {
        if (listener == null) {
            return;
        }
        listener.onTrafficLightUpdate(distance, data);
    }

    public void setListener(TrafficLightCallback listener) {
        this.listener = listener;
    }

    public final boolean isActive() {
        // States 1 and 2 count as active; the initial 0 does not.
        return state == 1 || state == 2;
    }
}
