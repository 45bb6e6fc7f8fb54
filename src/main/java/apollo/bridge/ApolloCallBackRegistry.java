package apollo.bridge;

import com.didi.hawiinav.swig.swig_hawiinav_didi;

public class ApolloCallBackRegistry {
    /**
     * Held in a static field so the Java peer outlives the native registration and is not
     * collected.
     */
    public static ApolloCallBackImpl callback = new ApolloCallBackImpl();

    // Hands the callback's native pointer to the navigation engine.
    public static void install() {
        swig_hawiinav_didi.SetApolloCallBack(callback.getNativePointer());
    }
}
