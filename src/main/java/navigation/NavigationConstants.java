/*
 * One callback interface for a route request's state. Every method, including cancel, error and
 * timeout, receives the same NavigationStateWrapper type, so one handler can read any outcome the
 * same way.
 */
package navigation;

import com.didi.navi.outer.navigation.NavigationStateWrapper;

/**
 * Callbacks of a navigation route request's state.
 */
public interface NavigationConstants {

    interface NavigationStateCallback {
        void onCancel(NavigationStateWrapper wrapper);

        void onStateUpdate(NavigationStateWrapper wrapper);

        void onStateError(NavigationStateWrapper wrapper);

        void onTimeout(NavigationStateWrapper wrapper);
    }
}
