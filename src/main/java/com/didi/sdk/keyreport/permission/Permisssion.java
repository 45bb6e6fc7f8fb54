/*
 * Each constant fixes a pair of string resource ids, titleRes and descRes, at compile time;
 * callers resolve them to text through a Context.
 */
package com.didi.sdk.keyreport.permission;

import com.didi.sdk.keyreport.R;

/**
 * The permissions the report pages ask for, each with the title and text of the tip shown while
 * the system asks.
 */
public enum Permisssion {
    CAMERA(R.string.report_permission_camera_title, R.string.report_more_address_permission_camera),
    EXTERNAL_STORAGE(R.string.report_permission_storage_title, R.string.report_more_address_permission_sdcard_write);

    public final int titleRes;
    public final int descRes;

    Permisssion(int titleRes, int descRes) {
        this.titleRes = titleRes;
        this.descRes = descRes;
    }
}
