/*
 * Reports a request code as granted, or one permission's boolean result with its request code.
 */
package app.permission;

public interface PermissionCallback {
    void onGranted(int requestCode);

    void onResult(String permission, int requestCode, boolean result);
}
