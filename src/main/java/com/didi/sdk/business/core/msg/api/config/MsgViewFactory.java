/*
 * Declares how the message box gets a row for each view type, with a callback through which the
 * row reports unread-count changes as a MsgAction.
 */
package com.didi.sdk.business.core.msg.api.config;

import android.view.ViewGroup;

import xi.MsgAction;

/**
 * Makes the message box's rows: one view holder per message type, or null for a type it has no
 * row for.
 */
public interface MsgViewFactory {

    MsgViewHolder createViewHolder(ViewGroup parent, int viewType, MsgCallback callBack);

    /** Told when a row changes the unread count of its tab. */
    interface MsgCallback {
        void onMsgCount(MsgAction msgCount);
    }
}
