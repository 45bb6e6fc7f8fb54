// Stand-in for the business SDK's permission manager: answers from what the system has granted (no request dialog is shown) and tells listeners.
package com.didi.sdk.business.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigManager {
    public static final int REQUEST_CODE_ONLINE = 1001;
    public static final int REQUEST_CODE_NOTIFICATION = 1002;

    public static final ConfigManager instance = new ConfigManager();

    private final PermissionManager permissionManager = new PermissionManager();
    private final PermissionProvider permissionProvider = new PermissionProvider();
    private final SparseArray<List<PermissionContract.PermissionListener>> listeners = new SparseArray<>();

    public static ConfigManager getInstance() {
        return instance;
    }

    public static ConfigManager instance() {
        return instance;
    }

    /** Display switches of the permission texts; absent when the server sent none. */
    public static class SwitchConfig {
        public int mode;
        public int style;

        public int style() {
            return style;
        }
    }

    public static class PermissionManager {
        /** Going online needs location. */
        public PermissionContract.Permission getRequiredPermission() {
            return new PermissionContract.Permission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_ONLINE, "location", false, true);
        }
    }

    public static class PermissionProvider {
        public PermissionContract.Permission getNotificationPermission() {
            String[] p = Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.POST_NOTIFICATIONS} : new String[0];
            return new PermissionContract.Permission(p, REQUEST_CODE_NOTIFICATION, "notification", false, false);
        }
    }

    public SwitchConfig getSwitchConfig() {
        return null;
    }

    public SwitchConfig switchConfig() {
        return getSwitchConfig();
    }

    public PermissionManager getPermissionManager() {
        return permissionManager;
    }

    public PermissionProvider getPermissionProvider() {
        return permissionProvider;
    }

    /** Topic 2 is permission changes. */
    public void addListener(int topic, PermissionContract.PermissionListener listener) {
        synchronized (listeners) {
            List<PermissionContract.PermissionListener> list = listeners.get(topic);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(topic, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    private static boolean granted(PermissionContract.Permission permission) {
        Context c = BusinessApi.application();
        if (c == null || permission == null) {
            return false;
        }
        for (String p : permission.string) {
            if (c.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void notifyListeners(PermissionContract.Permission permission, boolean ok) {
        List<PermissionContract.PermissionListener> list;
        synchronized (listeners) {
            list = listeners.get(2);
        }
        if (list != null) {
            for (PermissionContract.PermissionListener l : list) {
                if (ok) {
                    l.onPermissionGranted(permission);
                } else {
                    l.onPermissionDenied(permission);
                }
            }
        }
    }

    public void requestPermission(PermissionContract.Permission permission, PermissionContract.PermissionCallback callback) {
        boolean ok = granted(permission);
        if (callback != null) {
            if (ok) {
                callback.onGranted(permission);
            } else {
                callback.onRejected(permission);
                callback.onDenied(permission);
            }
        }
        notifyListeners(permission, ok);
    }

    public void requestPermission(PermissionContract.Permission permission, PermissionContract.Callback callback) {
        boolean ok = granted(permission);
        if (callback != null) {
            PermissionContract.PermissionInfo info = new PermissionContract.PermissionInfo(permission, ok);
            if (ok) {
                callback.onGranted(permission);
                callback.onPermissionGranted(info);
            } else {
                callback.onDenied(permission);
                callback.onPermissionDenied(info);
            }
        }
        notifyListeners(permission, ok);
    }
}
