/*
 * Fixed table from a permission group code to the Android permissions requested together for that
 * group, filled once when the class loads; the class has only static members and cannot be
 * instantiated.
 */
package app.permission;

import android.Manifest;
import android.util.SparseArray;

/**
 * The permission groups that {@link PermissionGroups#requestPermissionGroup} asks for, by request code.
 */
public final class DetectCallback {
    public static final int GROUP_LOCATION = 1;
    public static final int GROUP_CAMERA = 2;
    public static final int GROUP_MICROPHONE = 3;
    public static final int GROUP_STORAGE = 4;
    public static final int GROUP_PHONE = 5;

    /**
     * Keys are the GROUP_ codes 1 to 5; a code with no entry reads as null from SparseArray.get.
     */
    private static final SparseArray<String[]> GROUPS = new SparseArray<>();

    static {
        GROUPS.put(GROUP_LOCATION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        GROUPS.put(GROUP_CAMERA, new String[]{Manifest.permission.CAMERA});
        GROUPS.put(GROUP_MICROPHONE, new String[]{Manifest.permission.RECORD_AUDIO});
        GROUPS.put(GROUP_STORAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        GROUPS.put(GROUP_PHONE, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE});
    }

    private DetectCallback() {
    }

    /**
     * Hands out the shared table itself, so any entry a caller puts or removes is seen by every
     * later caller.
     */
    public static SparseArray<String[]> getPermissionGroups() {
        return GROUPS;
    }
}
