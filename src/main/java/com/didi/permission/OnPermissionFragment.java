package com.didi.permission;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import app.permission.PermissionCallback;

/**
 * The headless fragment that asks the system for permissions on its activity's behalf and hands
 * each answer to the callback of its request code.
 */
public class OnPermissionFragment extends Fragment {
    public final SparseArray<PermissionCallback> callbacks = new SparseArray<>();

    public void requestPermissions(int requestCode, String[] permissions, PermissionCallback callback) {
        callbacks.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        callbacks.remove(requestCode);
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            callback.onResult(permissions[i], requestCode, grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
