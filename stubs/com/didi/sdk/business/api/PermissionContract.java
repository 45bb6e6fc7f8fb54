// Stand-in for the business SDK's permission contract: what a runtime permission is and the callbacks that report it.
package com.didi.sdk.business.api;

import androidx.fragment.app.FragmentActivity;

public interface PermissionContract {

    /** A group of Android permissions requested together under one request code. */
    class Permission {
        public final String[] string;
        public final int requestCode;
        public final String desc;
        public final boolean isSpecial;
        public final boolean isTipsNeeded;

        public Permission(String[] permissions, int requestCode, String desc, boolean isSpecial, boolean isTipsNeeded) {
            this.string = permissions;
            this.requestCode = requestCode;
            this.desc = desc;
            this.isSpecial = isSpecial;
            this.isTipsNeeded = isTipsNeeded;
        }
    }

    /** The outcome of a request: which permission and whether it is held. */
    class PermissionInfo {
        public final Permission permission;
        public final boolean granted;

        public PermissionInfo(Permission permission, boolean granted) {
            this.permission = permission;
            this.granted = granted;
        }
    }

    interface Callback {
        default void onGranted(Permission permission) {
        }

        default void onDenied(Permission permission) {
        }

        default void onPermissionGranted(PermissionInfo info) {
        }

        default void onPermissionDenied(PermissionInfo info) {
        }
    }

    interface PermissionCallback {
        default void onGranted(Permission permission) {
        }

        default void onDenied(Permission permission) {
        }

        default void onRejected(Permission permission) {
        }
    }

    interface PermissionListener {
        void onPermissionGranted(Permission permission);

        void onPermissionDenied(Permission permission);
    }

    interface PermissionResultListener {
        void onGranted(Permission permission);

        void onDenied(Permission permission);
    }

    interface PermissionRequester {
        int requestPermission(FragmentActivity activity, Permission permission, PermissionCallback callback);
    }

    interface PermissionHandler {
        boolean checkPermission(FragmentActivity activity, Permission permission, boolean needPreHandle);

        void checkPermissionWithCallback(FragmentActivity activity, Permission permission, boolean needPreHandle,
                                         PermissionResultListener callback);
    }
}
