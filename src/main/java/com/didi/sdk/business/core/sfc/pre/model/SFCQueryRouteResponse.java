/*
 * Network reply of the carpool route query, whose data may hold a route dialog.
 */
package com.didi.sdk.business.core.sfc.pre.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;

/**
 * The carpool route reply: the route dialog to show, if any.
 */
public class SFCQueryRouteResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public SFCRouteDialogModel dialog;
    }

    /** The dialog of the reply, or null when there is none. */
    public SFCRouteDialogModel dialogModel() {
        // Null-safe shortcut: a reply with no data and a reply whose data has no dialog both give
        // null.
        return data == null ? null : data.dialog;
    }
}
