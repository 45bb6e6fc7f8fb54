/*
 * Contract for building message item holders, which may return null, plus a callback that reports
 * message counts as a MsgAction.
 */
package com.didi.sdk.business.core.msg.api.config

import android.view.ViewGroup
import msg.MsgAction

interface MsgHolderFactory {
   fun onCreateViewHolder(parent: ViewGroup, viewType: Int, callBack: MsgCallback): MsgItemHolder?

    interface MsgCallback {
        fun onMsgCount(msgCount: MsgAction)
    }
}
