// Stand-in for the navigation engine's opaque native handle.
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_void {

    public static long getCPtr(SWIGTYPE_p_void handle) {
        // Gives the identity hash code rather than the native address SWIG's getCPtr returns; null
        // still gives 0.
        return handle == null ? 0 : System.identityHashCode(handle);
    }
}
