// Stand-in for the map SDK's native maths helpers: linear interpolation done in Java.
package com.didi.hawaii.mapsdkv2.jni;

public class NativeSpeedUp {

    /** The value at fraction (0 to 1) of the way from start to end. */
    public static double doubleEvaluateNative(double start, double end, float fraction) {
        return start + (end - start) * fraction;
    }
}
