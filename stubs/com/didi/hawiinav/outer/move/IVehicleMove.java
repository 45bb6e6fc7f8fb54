// Stand-in for the navigation engine's vehicle-move listener: the car's progress (distance and time left) and speed.
package com.didi.hawiinav.outer.move;

import com.didi.navi.core.model.NavSpeedInfo;

public interface IVehicleMove {
    void updateProgress(int restDistance, int restTime);

    void updateSpeed(NavSpeedInfo speedInfo);
}
