/*
 * Lifecycle callbacks; onResume does nothing by default, and the other three must be implemented.
 */
package o4;

public interface LifecycleListener {

    default void onResume() {

    }


    void onPause();


    boolean isActive();

    void onStop();

}
