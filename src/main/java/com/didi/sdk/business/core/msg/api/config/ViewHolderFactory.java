/*
 * Declares row creation for the message list; ItemCallback adds nothing to MsgCallback, so the
 * list's callback also takes onMsgCount.
 */
package com.didi.sdk.business.core.msg.api.config;

import android.view.ViewGroup;

/**
 * What the message center calls to make a row of its list; the app hands one over in
 * {@link MsgConfig}.
 */
public interface ViewHolderFactory {

    MsgViewHolder createViewHolder(ViewGroup parent, int viewType, ItemCallback callback);

    /** The list's callback for its rows. */
    interface ItemCallback extends MsgViewFactory.MsgCallback {
    }
}
