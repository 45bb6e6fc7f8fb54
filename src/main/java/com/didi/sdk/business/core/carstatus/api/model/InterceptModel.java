/*
 * Carries one server intercept: its kind, the dialog and extra data to show, and the step it
 * guards together with the step that follows. It is wrapped in an InterceptParam to be handled.
 */
package com.didi.sdk.business.core.carstatus.api.model;

import com.didi.sdk.business.api.DialogServiceProvider;

import java.io.Serializable;

/**
 * What the server asks before an order step may go on: the kind of intercept, the dialog to show
 * and its extra data.
 */
public class InterceptModel implements Serializable {
    public int type;
    /**
     * Transient, so a serialized copy comes back with dialogInfo set to null.
     */
    public transient DialogServiceProvider.DialogInfo dialogInfo;
    public OtherData otherData;
    /** The driver's step this intercept asks about, and the step that follows once it is passed. */
    public int operateType;
    public int nextOperateType;

    /** Data of intercepts that are not a plain dialog (a page to open, a face check). */
    public static class OtherData implements Serializable {
        public String interruptUrl;
        public int bizCode;
        public String faceSession;
    }
}
