// Stand-in for the map POI-select SDK's extra departure-request parameters: scene, controller version and a flag.
package com.didi.sdk.map.mappoiselect;

public class DepartureExtraParams {
    public final int scene;
    public final DepartureControllerType controllerType;
    public final boolean flag;

    private DepartureExtraParams(int scene, DepartureControllerType controllerType, boolean flag) {
        this.scene = scene;
        this.controllerType = controllerType;
        this.flag = flag;
    }

    public static DepartureExtraParams build(int scene, DepartureControllerType controllerType, boolean flag) {
        return new DepartureExtraParams(scene, controllerType, flag);
    }
}
