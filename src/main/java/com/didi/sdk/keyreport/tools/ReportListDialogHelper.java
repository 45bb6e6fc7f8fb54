/*
 * Builds the argument object for the report-record list dialog by copying product, city, night
 * mode and the map-entry flag into a new DialogInfo.
 */
package com.didi.sdk.keyreport.tools;

import android.content.Context;

import java.io.Serializable;

/**
 * 上报记录列表弹窗的参数。
 */
public final class ReportListDialogHelper {
    private ReportListDialogHelper() {
    }

    public static DialogInfo createDialogInfo(Context context, String productId, String cityId, boolean night, boolean fromMap) {
        DialogInfo info = new DialogInfo();
        info.productId = productId;
        info.cityId = cityId;
        info.night = night;
        info.fromMap = fromMap;
        return info;
    }

    /**
     * Implements Serializable, so it can be put into an Intent or Bundle as a serializable extra.
     * Its fields are public and set directly.
     */
    public static class DialogInfo implements Serializable {
        public String productId;
        public String cityId;
        public boolean night;
        public boolean fromMap;
    }
}
