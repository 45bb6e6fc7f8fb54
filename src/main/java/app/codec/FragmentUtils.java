/*
 * Pops the fragment's back stack at once, unless the fragment has no manager or the manager has
 * already saved its state, in which case it only logs, which avoids FragmentManager's state-loss
 * exception.
 */
package app.codec;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {
    public static void popFragmentSafely(@NonNull Fragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.popBackStackImmediate();
            return;
        }
        SecurityLog.debug("cannot close " + fragment + ", cause state saved!!!");
    }
}
