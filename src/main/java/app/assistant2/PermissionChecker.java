/*
 * Decides whether the app may record audio by combining the runtime-permission check with an
 * AppOps check, so a permission that is granted but blocked through AppOps still counts as denied.
 * checkAudioPermission is the entry point: for the two listed manufacturers below Android O it
 * first consults VoiceManager's record-denied flag, then calls hasPermission, and on success
 * clears the denied flag in AudioPermissionPrefs. Failures are logged, not thrown: the runtime
 * check then yields false, the AppOps check yields allowed.
 */
package app.assistant2;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.peltelin.driver.util.DeviceUtils;

import app.deviceinfo.DeviceInfo;
import app.log.Logger;
import media.AudioPermissionPrefs;
import app.screen.cutout.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionChecker {

    public static final String TAG = "hundredfortysixwexhoon";

    public final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * Returns false early only when the ROM condition matches and VoiceManager reports recording
     * denied; otherwise the result is hasPermission's. The prefs flag is only ever cleared here,
     * never set.
     */
    public boolean checkAudioPermission() {
        if ((RomUtils.getManufacturer().equals("oppo") || RomUtils.getManufacturer().equals("vivo"))
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (VoiceManager.getInstance().isRecordPermissionDenied()) {
                return false;
            }
        }
        boolean permitted = hasPermission("android.permission.RECORD_AUDIO");
        if (permitted && context != null) {
            AudioPermissionPrefs.getInstance(context).setAudioDenied(false);
        }
        return permitted;
    }

    public boolean hasPermission(String permission) {
        // Short-circuit AND: AppOps is not queried when the runtime permission is missing.
        return isPermissionGranted(permission) && checkAppOps(permission);
    }

    public final boolean isPermissionGranted(String permission) {
        boolean granted = false;
        try {
            // A null context throws inside the try, is logged, and yields false.
            granted = ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            Logger.getInstance().info(TAG, "Failed to check pkgPermis. " + e.getMessage());
        }
        return granted;
    }

    public final boolean checkAppOps(String permission) {
        boolean permitted = true;
        AppOpsManager appOpsManager = (AppOpsManager) DeviceUtils.getSystemService(context, Context.APP_OPS_SERVICE);
        if (appOpsManager == null) {
            Logger.getInstance().info(TAG, "checkRuntimePermission canceled.");
            // No AppOps service: treated as allowed, so the runtime check alone decides.
            return true;
        }
        // DeviceInfo.getAppNameFor(context) is passed where checkOp expects a package name.
        int state = checkOpDirect(appOpsManager, permission, DeviceInfo.getAppNameFor(context));
        // Any mode other than MODE_ALLOWED, such as MODE_IGNORED, MODE_ERRORED or MODE_DEFAULT,
        // counts as denied.
        if (state != AppOpsManager.MODE_ALLOWED) {
            permitted = false;
        }
        return permitted;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static int checkOpDirect(AppOpsManager manager, String permission, String packageName) {
        // Starts at MODE_ALLOWED so any failure in the try reports allowed. Example: passing the
        // CAMERA permission makes toAppOpsString throw IllegalArgumentException, which is logged,
        // so checkAppOps returns true and hasPermission rests on the runtime check alone.
        int state = AppOpsManager.MODE_ALLOWED;
        try {
            String op = toAppOpsString(permission);
            state = manager.checkOp(op, Binder.getCallingUid(), packageName);
        } catch (Exception e) {
            Logger.getInstance().info(TAG, "Failed to checkOpsPermission for targetApi " + Build.VERSION_CODES.M + ". " + e.getMessage());
        }
        return state;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @NonNull
    public static String toAppOpsString(String permission) {
        // Only RECORD_AUDIO is mapped; any other value leaves null and throws below, and a null
        // permission makes the switch itself throw NullPointerException.
        String appOpPermission = null;
        switch (permission) {
            case "android.permission.RECORD_AUDIO":
                appOpPermission = AppOpsManager.OPSTR_RECORD_AUDIO;
                break;
        }
        if (TextUtils.isEmpty(appOpPermission)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps string. " + permission);
        }
        return appOpPermission;
    }

    // Reads the hidden op constant and invokes the hidden checkOp(int, int, String) method
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int checkOpByReflection(AppOpsManager manager, String permission, String packageName) {
        // Same fallback to MODE_ALLOWED as checkOpDirect; a missing field or method, or a failed
        // cast or invoke, is caught and logged.
        int state = AppOpsManager.MODE_ALLOWED;
        try {
            Field field = AppOpsManager.class.getDeclaredField(toAppOpsFieldName(permission));
            field.setAccessible(true);
            Integer op = (Integer) field.get(manager);
            Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            checkOp.setAccessible(true);
            state = (int) checkOp.invoke(manager, op.intValue(), Binder.getCallingUid(), packageName);
        } catch (Exception e) {
            Logger.getInstance().info(TAG, "Failed to checkOpsPermission for targetApi " + Build.VERSION_CODES.KITKAT + ". " + e.getMessage());
        }
        return state;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @NonNull
    public static String toAppOpsFieldName(String permission) {
        // Gives the field name read reflectively in checkOpByReflection, with the same single
        // mapping and throw rule as toAppOpsString.
        String appOpFieldName = null;
        switch (permission) {
            case "android.permission.RECORD_AUDIO":
                appOpFieldName = "OP_RECORD_AUDIO";
                break;
        }
        if (TextUtils.isEmpty(appOpFieldName)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps field name. " + permission);
        }
        return appOpFieldName;
    }
}
