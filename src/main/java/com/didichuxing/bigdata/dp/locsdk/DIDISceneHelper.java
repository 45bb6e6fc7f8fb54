/*
 * Process-wide static holder; volatile fields make one thread's write visible to readers on
 * others, but the three fields change independently, not as one unit.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * The scene the app set (waiting, picking up, on trip ...), the business state code and the
 * last fix seen in it.
 */
public class DIDISceneHelper {
    public static volatile DIDIScene scene;
    /** Business state code from FLPManager (0..6), -1 before the first change. */
    public static volatile int state = -1;
    public static volatile DIDILocation lastLocation;

    public static void setScene(DIDIScene newScene) {
        scene = newScene;
    }

    public static DIDIScene getScene() {
        return scene;
    }

    public static void updateState(int stateCode) {
        state = stateCode;
    }

    /**
     * A null fix is ignored, so lastLocation keeps the previous one.
     */
    public static void onLocationChanged(DIDILocation location) {
        if (location != null) {
            lastLocation = location;
        }
    }
}
