/*
 * Holds one process-wide ImmersiveManager, created lazily, which stores a single ImmersiveListener
 * so that one part of the app can register a callback and another can fetch it and pass it an
 * Activity.
 */
package app.immersive;

import android.app.Activity;

public class ImmersiveManager {

    public ImmersiveListener listener;

    public static ImmersiveManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ImmersiveManager getInstance() {
        if (instance == null) {
            instance = new ImmersiveManager();
        }
        return instance;
    }

    public ImmersiveListener getListener() {
        return listener;
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public void setListener(ImmersiveListener listener) {
        this.listener = listener;
    }


    public interface ImmersiveListener {
        void onActivityReady(Activity act);
    }
}
