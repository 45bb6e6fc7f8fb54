/*
 * Runtime permission requests for an Activity go through one headless fragment found by a fixed
 * tag. requestPermissions first checks every permission with ContextCompat. If all are granted,
 * the callback's onGranted fires at once with the request code; otherwise the request and callback
 * go to the fragment that getOrCreateFragment finds or adds. requestPermissionGroup picks the
 * permission array by request code from DetectCallback's map and then takes the same path.
 */
package app.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.didi.permission.OnPermissionFragment;

public class PermissionGroups {

    public static String fragmentTag = "zenmetec";

    public static OnPermissionFragment getPermissionFragment(Activity activity) {
        return (OnPermissionFragment) activity.getFragmentManager().findFragmentByTag(fragmentTag);
    }

    public static void requestPermissions(final Activity activity, final int requestCode, final String[] permissions, final PermissionCallback permissionCallback) {
        // A null Activity ends the call without notifying the callback.
        if (activity == null) {
            return;
        }

        if (!hasAllPermissions(activity, permissions)) {
            getOrCreateFragment(activity).requestPermissions(requestCode, permissions, permissionCallback);
        } else {
            permissionCallback.onGranted(requestCode);
        }
    }

    public static OnPermissionFragment getOrCreateFragment(Activity activity) {
        OnPermissionFragment fragment = getPermissionFragment(activity);
        if (fragment == null) {
            fragment = new OnPermissionFragment();
            FragmentManager fm = activity.getFragmentManager();
            // executePendingTransactions runs the add at once, so the fragment is attached before
            // the caller uses it and a later lookup finds it by tag instead of adding a second
            // one; commitAllowingStateLoss lets the add proceed even after the Activity has saved
            // its state.
            fm.beginTransaction().add(fragment, fragmentTag).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    public static void requestPermissionGroup(final Activity activity, final int requestCode, final PermissionCallback permissionCallback) {
        String[] permissionGroups = DetectCallback.getPermissionGroups().get(requestCode);
        requestPermissions(activity, requestCode, permissionGroups, permissionCallback);
    }

    /**
     * An empty array skips the loop and returns true, so requestPermissions then reports onGranted
     * without asking.
     */
    public static boolean hasAllPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
