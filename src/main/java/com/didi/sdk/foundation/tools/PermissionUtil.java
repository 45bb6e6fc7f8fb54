/*
 * Checks and requests Android permissions by combining the runtime grant with an AppOps check, and
 * handles the overlay permission under its own key that is granted through the system settings
 * page. A request from a FragmentActivity goes through a headless PermisCheckFragment, which
 * records the permission name, callback and a recheck flag in a RequestRegistry keyed by request
 * code. The fragment then opens either the system permission dialog or the overlay settings page.
 * Results reach the registry through the fragment's onRequestPermissionsResult or
 * onActivityResult, and handled entries are removed. On the first onStart after creation, or after
 * the foreground listener reports state 2, entries flagged for recheck are re-evaluated and the
 * registry is cleared. Denials carry a never-ask flag that compares the current rationale state
 * with the one stored in LOGGER by the previous check.
 */
package com.didi.sdk.foundation.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.ForegroundApi.ForegroundListener;
import com.didi.sdk.business.api.KVStorageApi;
import com.peltelin.driver.util.ActivityUtils;
import com.peltelin.driver.util.SystemServiceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import overlay.OverlayHelper;

/**
 * 权限申请 工具类.
 */
public final class PermissionUtil {


    public static final String LOG_PREFIX = "PermissionUtil -> ";
    /**
     * Key-value store keyed by permission name that holds the rationale flag last seen by
     * shouldShowRationaleAndRecord, which compares against it to detect a permanent denial.
     */
    public static final KVStorageApi.Storage LOGGER = AppTools.getServiceByName(LOG_PREFIX);
    /**
     * 悬浮窗权限申请时使用的key
     *
     * @see android.Manifest.permission#SYSTEM_ALERT_WINDOW
     */
    public static final String FLOAT_WINDOW_KEY = "permission_float_window";
    // ------------------------ 自定义权限申请请求返回码 ------------------------//
    public static final int REQUEST_CODE_RECORD_AUDIO = 0x111;
    public static final int REQUEST_CODE_WRITE_STORAGE = 0x112;
    /**
     * Overlay has two codes: SYSTEM_ALERT_WINDOW maps to REQUEST_CODE_OVERLAY and FLOAT_WINDOW_KEY
     * maps to REQUEST_CODE_FLOAT_WINDOW, and only the latter is answered by
     * handleFloatWindowResult.
     */
    public static final int REQUEST_CODE_FLOAT_WINDOW = 0x113;
    public static final int REQUEST_CODE_OVERLAY = 0x114;
    public static final int REQUEST_CODE_CAMERA = 0x115;


    /**
     * check float window permission
     *
     * @return true for has permission, else false
     */
    public static boolean hasFloatWindowPermission() {
        return OverlayHelper.canDrawOverlays(AppTools.getAppContext());
    }

    /**
     * call system API to open float window setting page
     *
     * @param activity    hosting activity
     * @param requestCode request code
     */
    public static void openFloatWindowSettings(Activity activity, int requestCode) {
        startFloatWindowSettings(activity, requestCode);
    }

    /**
     * @return (NotificationPermission && NotificationSwitch)
     */
    public static boolean hasNotificationPermission() {
        // From Android 13 the POST_NOTIFICATIONS runtime grant (with its AppOps step) and the app
        // notification switch must both be true; earlier versions have no such runtime permission,
        // so only the switch counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return hasRuntimePermission(Manifest.permission.POST_NOTIFICATIONS)
                    && NotificationUtil.areNotificationsEnabled();
        } else {
            return NotificationUtil.areNotificationsEnabled();
        }
    }

    /**
     * BLUETOOTH_CONNECT, BLUETOOTH_SCAN
     *
     * @return Android12+: both permission by runtime granted is true. Otherwise: true.
     */
    public static boolean hasBluetoothPermission() {
        // Both permissions are runtime permissions only from Android 12; each goes through
        // hasRuntimePermission, whose AppOps step has no mapping for them and so passes, leaving
        // the runtime grant to decide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return hasRuntimePermission(Manifest.permission.BLUETOOTH_SCAN)
                    && hasRuntimePermission(Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            return true;
        }
    }

    /**
     * Checks an AppOps operation through the hidden int-based checkOp via reflection.
     *
     * @return checkOp result, 0 on failure
     */
    public static int checkOpsByReflection(AppOpsManager appOps, String appOpsName, String pkg) {
        // op first holds the value of the hidden OP_ constant and is then reused for the mode
        // returned by checkOp.
        int op = 0;
        try {
            // permissionToAppOpsField throws for permissions other than storage and audio; that
            // exception, like any reflection failure, lands in the catch and yields 0.
            Field field = AppOpsManager.class.getDeclaredField(permissionToAppOpsField(appOpsName));
            field.setAccessible(true);
            op = (int) field.get(appOps);
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", new Class[]{int.class, int.class, String.class});
            method.setAccessible(true);
            // Binder.getCallingUid() is the app's own uid when not inside a binder transaction, so
            // the check is made for this package.
            op = (int) method.invoke(appOps, op, Binder.getCallingUid(), pkg);
        } catch (Exception e) {
            AppTools.logInfo(LOG_PREFIX + "Failed to checkOpsPermission for targetApi 19. ", e);
            // 0 is the value of AppOpsManager.MODE_ALLOWED, so a caller comparing with
            // MODE_ALLOWED reads a failure as allowed.
            op = 0;
        }
        return op;
    }

    /**
     * if RuntimePermission use AppOps to check.
     *
     * @param name is one of permission value on more:
     *             android.Manifest.permission.
     * @return false if user has disabled the checkRuntimePermission else true
     */
    public static boolean checkRuntimePermission(String name) {
        AppOpsManager appOps = (AppOpsManager) SystemServiceUtil.getSystemService(AppTools.getAppContext(), Context.APP_OPS_SERVICE);
        if (appOps == null) {
            // if appOps is null, return true, just leave it up to runtime permission
            AppTools.logInfo(LOG_PREFIX + "checkRuntimePermission canceled.");
            return true;
        }
        String pkg = AppTools.getPackageName();
        // Any mode other than MODE_ALLOWED, such as ignored or errored, gives false even when the
        // runtime permission is granted.
        return checkOpsPermission(appOps, name, pkg) == AppOpsManager.MODE_ALLOWED;
    }

    public static int checkOpsPermission(AppOpsManager appOps, String name, String pkg) {
        // The mode stays 0 (MODE_ALLOWED) when conversion or checkOp throws; for example, CAMERA
        // has no case in permissionToAppOpsString, so its check returns 0 and
        // checkRuntimePermission reports true.
        int mode = 0;
        try {
            mode = appOps.checkOp(permissionToAppOpsString(name), Binder.getCallingUid(), pkg);
        } catch (Exception e) {
            AppTools.logInfo(LOG_PREFIX + "Failed to checkOpsPermission for targetApi 23. ", e);
        }
        return mode;
    }

    /**
     * call system API to open float window settings page.
     *
     * @param activity    hosting activity
     * @param requestCode request code
     */
    public static void startFloatWindowSettings(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The package: URI opens the settings screen for this app; the activity starts it, so
            // the result is delivered to that activity's onActivityResult under requestCode.
            intent.setData(Uri.parse("package:" + AppTools.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AppTools.logError(LOG_PREFIX + "PermisCheckSupportFragment Failed to performRequestFloatWindowPermission. ", e);
            // Runs for any failure above; requestCode is not passed on to it.
            OverlayHelper.openOverlaySettings(activity);
        }
    }

    public static boolean isFloatWindowKey(String name) {
        return FLOAT_WINDOW_KEY.equals(name);
    }

    public static boolean isCameraKey(String name) {
        return Manifest.permission.CAMERA.equals(name);
    }

    /**
     * Records the current rationale state of the permission.
     *
     * @return true if no rationale is shown now although one was shown last time
     */
    public static boolean shouldShowRationaleAndRecord(@NonNull Activity activity, @NonNull String name) {
        boolean neverAsk = false;
        boolean showRationale;
        try {
            // An exception here counts as no rationale, which still reports never-ask if the
            // stored flag is true.
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
        } catch (Exception e) {
            AppTools.logInfo(LOG_PREFIX + "Failed to get shouldShowRequestPermissionRationale. ", e);
            showRationale = false;
        }
        try {
            // neverAsk is true only on the change from a stored true to a current false. For
            // example, after one denial the rationale is true and is stored; if the user then
            // blocks further prompts, the next call sees false against a stored true and returns
            // true.
            if (!showRationale && LOGGER.getBoolean(name)) {
                neverAsk = true;
            }
        } finally {
            // The current value is stored even if the read throws, so the next call compares
            // against it; the call after a never-ask report sees false against false and returns
            // false again.
            LOGGER.putBoolean(name, showRationale);
        }
        return neverAsk;
    }

    /**
     * same as ContextCompat.checkSelfPermission(Context,
     * String), but returns false instead of throwing.
     *
     * @param name permission value
     * @return true for has permission, else false
     */
    public static boolean isPermissionGranted(String name) {
        boolean isEnable = false;
        try {
            // Checked against the application context, so the answer does not depend on the asking
            // activity; an exception leaves false.
            isEnable = ContextCompat.checkSelfPermission(AppTools.getAppContext(), name) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            AppTools.logInfo(LOG_PREFIX + "Failed to check pkgPermis. ", e);
        }
        return isEnable;
    }

    /**
     * Headless fragment that owns one RequestRegistry and forwards its start and result callbacks
     * to it.
     */
    public static class PermisCheckFragment extends Fragment {

        public static final String TAG = "PermisCheckFragment";
        public final RequestHandler mProxy;


        public PermisCheckFragment() {
            // Each fragment instance gets its own registry, which registers itself as a foreground
            // listener and starts with foregroundFlag true; entries live only as long as this
            // instance.
            mProxy = new RequestRegistry();
        }

        public static PermisCheckFragment getInstance(FragmentActivity activity) {
            return getOrCreateInstance(activity);
        }

        public static PermisCheckFragment getOrCreateInstance(FragmentActivity activity) {
            final FragmentManager manager = activity.getSupportFragmentManager();
            // Lookup by TAG keeps one instance per activity; the cast below relies on TAG being
            // used only for this class.
            Fragment instance = manager.findFragmentByTag(TAG);
            if (instance == null) {
                instance = new PermisCheckFragment();
                // commitNowAllowingStateLoss attaches the fragment synchronously, so
                // requestPermissions can be called right after return, and it does not throw when
                // the activity state is already saved.
                manager.beginTransaction().add(instance, TAG).commitNowAllowingStateLoss();
            }
            return ((PermisCheckFragment) instance);
        }

        public void registerObserver(String permission, PermissionCallback callback) {
            // Records a callback with the recheck flag set but starts no request, so it fires only
            // from onPageStart once the registry is re-armed.
            mProxy.addRequest(permission, PermissionUtil.getRequestCode(permission), callback, true);
        }

        public void requestPermission(Activity activity, String permission, int requestCode, PermissionCallback callback) {
            requestPermissionInternal(activity, permission, requestCode, callback, true);
        }

        public void requestPermissionInternal(Activity activity, String permission, int requestCode, PermissionCallback callback,
                                              boolean needCheckFs) {
            if (isFloatWindowPermission(permission)) {
                // The recheck flag is always true here, so the grant is also evaluated at the next
                // armed onStart, even without an activity result.
                mProxy.addRequest(permission, requestCode, callback, true);
                openFloatWindowSettings(activity != null ? activity : getActivity(), requestCode);
            } else if (isCameraPermission(permission)) {
                // Recheck flag is false: the answer comes through onRequestPermissionsResult or at
                // once from requestPermissionFromFragment, which asks with REQUEST_CODE_CAMERA and
                // so matches this entry only when requestCode is that code, as it is from
                // requestPermission.
                mProxy.addRequest(permission, requestCode, callback, false);
                requestPermissionFromFragment(this, permission, callback);
            } else {
                mProxy.addRequest(permission, requestCode, callback, needCheckFs);
                // Requested on the fragment, so the result arrives in this fragment's
                // onRequestPermissionsResult under requestCode.
                requestPermissions(new String[]{permission}, requestCode);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            mProxy.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mProxy.handleRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        }

        @Override
        public void onStart() {
            super.onStart();
            // onStart is where flagged entries are re-evaluated once the registry has been
            // re-armed.
            mProxy.onPageStart(getActivity());
        }
    }


    /**
     * Contract between PermisCheckFragment and RequestRegistry: addRequest records an entry, and
     * the other three methods resolve or recheck entries.
     */
    public interface RequestHandler {

        void onPageStart(Activity host);

        void handleActivityResult(Activity host, int requestCode, int resultCode, Intent data);

        void handleRequestPermissionsResult(Activity host, int requestCode, String[] permissions, int[] grantResults);

        void addRequest(String permission, int requestCode, PermissionCallback callback, boolean needCheckFs);
    }

    /**
     * 权限申请后的回调
     */
    public interface PermissionCallback {

        /**
         * 权限申请成功的回调
         *
         * @param host       host activity
         * @param permission 申请的权限(运行时权限或者传统权限)
         */
        void onGranted(Activity host, String permission);

        /**
         * 权限申请被拒绝的回调
         *
         * @param host       host activity
         * @param permission 申请的权限(运行时权限或者传统权限)
         * @param neverAsk   true：永久禁止，false：未永久禁止
         */
        void onDenied(Activity host, String permission, boolean neverAsk);
    }

    /**
     * The three arrays run in parallel and are keyed by request code; addRequest writes all three,
     * and the handlers remove or clear them together.
     */
    public static class RequestRegistry implements RequestHandler, ForegroundListener {

        public final SparseArray<String> permissionNames = new SparseArray<>();
        public final SparseArray<PermissionCallback> callbacks = new SparseArray<>();
        /**
         * Per request code, whether onPageStart should re-evaluate the entry; entries set to false
         * are resolved only by a permission result and are dropped by the clear in onPageStart.
         */
        public final SparseBooleanArray pendingFlags = new SparseBooleanArray();

        /**
         * Arms onPageStart: true at construction and after foreground state 2, and reset to false
         * by the first onPageStart that uses it.
         */
        public boolean foregroundFlag;

        public RequestRegistry() {
            foregroundFlag = true;
            AppTools.addListener(this);
        }

        public final void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            // Only the first element of each array is read, because every request made here asks
            // for a single permission.
            String permission = permissions == null || permissions.length == 0 ? null : String.valueOf(permissions[0]);
            // A missing result becomes PERMISSION_DENIED - 1, that is -2, which is neither granted
            // nor denied and falls into the onDenied branch.
            int grantResult = grantResults == null || grantResults.length == 0 ? PackageManager.PERMISSION_DENIED - 1 : grantResults[0];
            AppTools.logInfo(LOG_PREFIX + "handlePermisReqResult -> permissions = " + permission + ", grantResult = " + grantResult);
            // The permission handed to the callback comes from the result array and can be null,
            // while the never-ask check uses the name stored for the request code.
            PermissionCallback cb = callbacks.get(requestCode);
            if (cb != null) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    cb.onGranted(activity, permission);
                } else {
                    // The flag passed is the result of shouldShowRationaleAndRecord, so onDenied
                    // here receives true only when a permanent denial was detected. This is the
                    // same sense as the direct call in requestPermissionOrCallback.
                    cb.onDenied(activity, permission, PermissionUtil.shouldShowRationaleAndRecord(activity, permissionNames.get(requestCode)));
                }
            }
        }

        @Override
        public void onPageStart(Activity host) {
            // re-check the pending requests once after returning from background
            if (!foregroundFlag) {
                AppTools.logInfo(LOG_PREFIX + "onPageStart cancel (mForebackgroundSwitchFlag = false)");
                return;
            }
            // Reset before the loop so the recheck runs once per re-arming, not on every onStart.
            foregroundFlag = false;
            for (int i = 0; i < pendingFlags.size(); i++) {
                if (pendingFlags.valueAt(i)) {
                    int key = pendingFlags.keyAt(i);
                    PermissionCallback callback = callbacks.get(key);
                    if (callback != null) {
                        String permission = permissionNames.get(key);
                        // The overlay key has no runtime grant, so it is checked through
                        // OverlayHelper; every other name goes through the runtime grant plus
                        // AppOps.
                        boolean hasPermission = isFloatWindowKey(permission) ? hasFloatWindowPermission() : hasRuntimePermission(permission);
                        AppTools.logInfo(LOG_PREFIX + "onPageStart -> hasPermission = " + hasPermission + ", permission = " + permission);
                        if (hasPermission) {
                            callback.onGranted(host, permission);
                        } else {
                            callback.onDenied(host, permission, shouldShowRationaleAndRecord(host, permission));
                        }
                    }
                }
            }
            // Clears every entry, including unflagged ones, so a result that arrives later finds
            // no callback and is dropped.
            pendingFlags.clear();
            permissionNames.clear();
            callbacks.clear();
        }

        public final void handleFloatWindowResult(Activity host, int requestCode, int resultCode, Intent data) {
            AppTools.logInfo(LOG_PREFIX + "handlePermisReqResult -> requestCode = " + requestCode + ", resultCode = " + resultCode);
            PermissionCallback cb = callbacks.get(requestCode);
            // Fires only for REQUEST_CODE_FLOAT_WINDOW; the outcome is re-queried from the system
            // instead of read from resultCode, and neverAsk is always false.
            if (cb != null && requestCode == REQUEST_CODE_FLOAT_WINDOW) {
                if (hasFloatWindowPermission()) {
                    cb.onGranted(host, FLOAT_WINDOW_KEY);
                } else {
                    cb.onDenied(host, FLOAT_WINDOW_KEY, false);
                }
            }
        }

        @Override
        public void handleActivityResult(Activity host, int requestCode, int resultCode, Intent data) {
            handleFloatWindowResult(host, requestCode, resultCode, data);
            // The entry is removed for every request code, dispatched or not; with the clear in
            // onPageStart, these paths report each registration at most once.
            pendingFlags.delete(requestCode);
            permissionNames.remove(requestCode);
            callbacks.remove(requestCode);
        }

        @Override
        public void handleRequestPermissionsResult(Activity host, int requestCode, String[] permissions, int[] grantResults) {
            // A destroyed host gets no callback, but its entry is still removed below.
            if (!ActivityUtils.isActivityDestroyed(host)) {
                dispatchPermissionResult(host, requestCode, permissions, grantResults);
            }
            pendingFlags.delete(requestCode);
            permissionNames.remove(requestCode);
            callbacks.remove(requestCode);
        }

        @Override
        public void addRequest(String permissionName, int requestCode, PermissionCallback callback, boolean flag) {
            // put overwrites, so a second request with the same code replaces the earlier
            // callback, and the registry never reports to the earlier one.
            pendingFlags.put(requestCode, flag);
            permissionNames.put(requestCode, permissionName);
            callbacks.put(requestCode, callback);
        }

        @Override
        public void onForegroundStateChanged(int state) {
            AppTools.logInfo(LOG_PREFIX + "onForegroundStateChanged " + state);
            // Only state 2 re-arms the recheck; other states are only logged.
            if (state == 2) {
                foregroundFlag = true;
            }
        }
    }

    /**
     * Convert permission to AppOps field name in {@link PermissionUtil#checkOpsByReflection(AppOpsManager, String, String)}.
     *
     * @param permission one of {@link android.Manifest.permission}
     * @return String for the name of an AppOps operation
     */
    @NonNull
    public static String permissionToAppOpsField(String permission) {
        String appOps = null;
        // Names of hidden int constants on AppOpsManager read by reflection; only storage and
        // audio are mapped.
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                appOps = "OP_WRITE_EXTERNAL_STORAGE";
                break;
            case Manifest.permission.RECORD_AUDIO:
                appOps = "OP_RECORD_AUDIO";
                break;
            default:
        }
        // Unmapped permissions throw here; checkOpsByReflection catches this and returns 0.
        if (TextUtils.isEmpty(appOps)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps field name. " + permission);
        }
        return appOps;
    }

    /**
     * Convert permission to AppOps string in {@link PermissionUtil#checkOpsPermission(AppOpsManager, String, String)}.
     *
     * @param permission one of {@link android.Manifest.permission}
     * @return String for the name of an AppOps operation
     */
    @NonNull
    public static String permissionToAppOpsString(String permission) {
        String appOps = null;
        // Public OPSTR_ constants; SYSTEM_ALERT_WINDOW is mapped here but not in
        // permissionToAppOpsField.
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                appOps = AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.RECORD_AUDIO:
                appOps = AppOpsManager.OPSTR_RECORD_AUDIO;
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                appOps = AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW;
                break;
            default:
        }

        // Unmapped permissions such as CAMERA or the Bluetooth ones throw here, and
        // checkOpsPermission turns that into 0.
        if (TextUtils.isEmpty(appOps)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps string. " + permission);
        }
        return appOps;
    }

    public static boolean isCameraPermission(String permission) {
        return PermissionUtil.isCameraKey(permission);
    }

    public static boolean isFloatWindowPermission(String permission) {
        return PermissionUtil.isFloatWindowKey(permission);
    }

    public static void requestPermission(Activity host, String permission, PermissionCallback callback) {
        // Any exception on the fragment path, including IllegalArgumentException from
        // getRequestCodeByPermission for an unmapped name, falls through to
        // requestPermissionCompat without the callback.
        if (host instanceof FragmentActivity) {
            try {
                PermisCheckFragment fragment = PermisCheckFragment.getInstance((FragmentActivity) host);
                fragment.requestPermission(host, permission, getRequestCodeByPermission(permission), callback);
                return;
            } catch (Exception e) {
                AppTools.logInfo(LOG_PREFIX + "Failed to request permission by PermisCheckSupportFragment. ", e);
            }
        }

        // This path registers no callback; for an unmapped permission, getRequestCodeByPermission
        // throws again here, this time to the caller.
        requestPermissionCompat(host, permission);
    }

    public static void requestPermissionCompat(Activity host, String permission) {
        boolean fs = PermissionUtil.isFloatWindowKey(permission);
        // The overlay key cannot go through requestPermissions, so nothing is done for it.
        if (!fs) {
            // The result goes to the host activity's own onRequestPermissionsResult.
            ActivityCompat.requestPermissions(host, new String[]{permission}, getRequestCodeByPermission(permission));
        }
    }

    public static int getRequestCode(String permission) {
        return getRequestCodeByPermission(permission);
    }

    public static int getRequestCodeByPermission(String permission) {
        int requestCode = 0;
        // A switch on a null String throws NullPointerException; unknown names leave 0, which is
        // not among the codes and so throws IllegalArgumentException below.
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                requestCode = REQUEST_CODE_RECORD_AUDIO;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                requestCode = REQUEST_CODE_WRITE_STORAGE;
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                requestCode = REQUEST_CODE_OVERLAY;
                break;
            case Manifest.permission.CAMERA:
                requestCode = REQUEST_CODE_CAMERA;
                break;
            case FLOAT_WINDOW_KEY:
                requestCode = REQUEST_CODE_FLOAT_WINDOW;
                break;
            default:
        }
        if (requestCode == 0) {
            throw new IllegalArgumentException("Failed to getRequestCodeByPermission. " + permission);
        }
        return requestCode;
    }


    public static void injectPermissionObserver(Activity host, String permission, PermissionCallback callback) {
        // Only a FragmentActivity can host the headless fragment; other hosts get no observer.
        if (host instanceof FragmentActivity) {
            PermisCheckFragment fragment = PermisCheckFragment.getInstance((FragmentActivity) host);
            fragment.registerObserver(permission, callback);
        } else {
            AppTools.logInfo("Cancel injectPermissionObserver.");
        }
    }


    public static void requestPermissionFromFragment(@NonNull Fragment fragment, @NonNull String permission, @NonNull PermissionCallback callback) {
        FragmentActivity activity = fragment.getActivity();
        // An already granted permission calls back synchronously, with no request.
        if (isPermissionGranted(permission)) {
            callback.onGranted(activity, permission);
        } else {
            // A null activity skips the never-ask check and goes straight to a request; the check
            // also stores the current rationale state.
            boolean reject = activity != null && shouldShowRationaleAndRecord(activity, permission);
            if (reject) {
                callback.onDenied(activity, permission, true);
            } else {
                // REQUEST_CODE_CAMERA is used whatever permission is passed, so the result is
                // matched to the entry recorded under that code.
                fragment.requestPermissions(new String[]{permission}, REQUEST_CODE_CAMERA);
            }
        }
    }

    public static void requestCameraPermission(@NonNull Activity host, @NonNull PermissionCallback callback) {
        requestPermission(host, Manifest.permission.CAMERA, callback);
    }

    public static void requestFloatWindowPermission(@NonNull Activity host, @NonNull PermissionCallback callback) {
        // For a host that is not a FragmentActivity, the fallback does nothing for this key and
        // the callback is not invoked.
        requestPermission(host, FLOAT_WINDOW_KEY, callback);
    }

    /**
     * Request normal permission or report it as denied
     *
     * @param host     host activity
     * @param request  normal permission
     * @param callback result callback
     */
    public static void requestPermissionOrCallback(@NonNull Activity host, @NonNull String request, PermissionCallback callback) {
        // A permission already blocked is reported as denied with neverAsk true without asking the
        // system; otherwise the normal request path runs.
        boolean noCallback = shouldShowRationaleAndRecord(host, request);
        if (noCallback) {
            callback.onDenied(host, request, noCallback);
        } else {
            PermissionUtil.requestPermission(host, request, callback);
        }
    }

    /**
     * check normal permission
     *
     * @param permission normal permission
     * @return true if have permission
     */
    public static boolean hasRuntimePermission(String permission) {
        // Both checks must pass; the AppOps step only changes the answer for storage, audio and
        // SYSTEM_ALERT_WINDOW, since other names fall back to allowed.
        return isPermissionGranted(permission)
                && checkRuntimePermission(permission);
    }
}
