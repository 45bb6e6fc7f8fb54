/*
 * Closes a fragment by popping the back stack of its manager, but only while that manager has not
 * saved its state.
 */
package dz;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentHelper {
    public static void closeFragment(@NonNull Fragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (null == fragmentManager) {
            return;
        }
        // popBackStackImmediate would throw once state is saved; it pops the top entry, which is
        // not necessarily the given fragment.
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.popBackStackImmediate();
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("cannot close ").append(fragment).append(", cause state saved!!!");
        }
    }
}
