/*
 * Loads the shared C++ runtime library once, when the class initializes, and prints and swallows
 * any load failure.
 */
package app.nativeload;

public class NativeLoader {

    static {
        try {
            System.loadLibrary("c++_shared");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
