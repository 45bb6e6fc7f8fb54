// Stand-in for the location SDK's fix-stability check during orders: keeps whether it runs and the order state it was given.
package com.didichuxing.bigdata.dp.locsdk.check;

public class LocationStabilityCheckManager {
    public static final LocationStabilityCheckManager INSTANCE = new LocationStabilityCheckManager();

    private boolean running;
    private int currentState = -1;

    public synchronized void start() {
        running = true;
    }

    public synchronized void stop() {
        running = false;
    }

    public synchronized void setCurrentState(int state) {
        currentState = state;
    }
}
