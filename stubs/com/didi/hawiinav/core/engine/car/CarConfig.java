// Stand-in for the navigation engine's car-navigation configuration role, taken on by the driver controller.
package com.didi.hawiinav.core.engine.car;

public interface CarConfig {
}
